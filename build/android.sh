#!/usr/bin/env bash
# Explodes the AARs that Maven copied under target/aars/<scope> and puts their classes on the
# class path. For "main" it also runs Debian's aapt over the app's and the AARs' resources, which
# makes R for every package and the resources apk that Robolectric reads.
set -euo pipefail
scope="$1"
out=target/aar/$scope
classes=target/classes
[ "$scope" = test ] && classes=target/test-classes
mkdir -p "$out" "$classes"
for aar in target/aars/$scope/*.aar; do
  [ -e "$aar" ] || continue
  dir=$out/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$OLDPWD/$aar")
  fi
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -e "$j" ] && (cd "$classes" && jar xf "$OLDPWD/$j")
  done
done
if [ "$scope" = test ] && [ ! -f target/backend.p12 ]; then
  # The backend stand-in's TLS key for 127.0.0.1; the tests and the start trust it (pom.xml).
  keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=127.0.0.1 \
    -ext san=ip:127.0.0.1 -keystore target/backend.p12 -storetype PKCS12 -storepass commune -keypass commune
fi
[ "$scope" = main ] || exit 0

res=(-S src/main/res)
pkgs=()
for dir in "$out"/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
gen=target/generated-sources/r
mkdir -p "$gen"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  ${extra:+--extra-packages "$extra"} -J "$gen" -F target/resources.ap_
