// Stand-in for the maker's "hermes frame" library (com.nd.hy.android.hermes.frame), written for this
// project: the real library is not served. One "field equals value" condition for a ModelStore query,
// as a where clause ("field = ?") and its parameters.
package com.nd.hy.android.hermes.frame.loader.util;

public class ProviderCriteria {

    private final String mField;
    private final Object mValue;

    public ProviderCriteria(String field, Object value) {
        if (field == null || field.trim().isEmpty()) {
            throw new IllegalArgumentException("field must not be empty");
        }
        mField = field.trim();
        mValue = value;
    }

    public String getWhereClause() {
        return mField + " = ?";
    }

    public String[] getWhereParams() {
        return new String[]{String.valueOf(mValue)};
    }
}
