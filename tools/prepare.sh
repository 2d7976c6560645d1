#!/usr/bin/env bash
# Build step run by Maven (generate-sources) from the project root: unpacks the AARs that
# maven-dependency-plugin copied to target/aar (app) and target/aar-test (tests only) into
# target/classes and target/test-classes, runs Debian's aapt to make R and target/resources.ap_,
# and makes the stand-in server's key pair target/standin.p12 once. Skips work that is up to date.
set -euo pipefail
t=target fw=/usr/share/android-framework-res/framework-res.apk

# unpack <aar dir> <classes dir>
unpack() {
  local a n x
  mkdir -p "$2"
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    n=$(basename "$a" .aar) x="$1/x/$n"
    [ "$2/.aar-$n" -nt "$a" ] && continue
    rm -rf "$x" && mkdir -p "$x" && unzip -qo "$a" -d "$x"
    # aapt v1 does not know the <id name="..."/> shorthand
    find "$x" -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name=#<item type="id" name=#g' {} +
    for j in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -e "$j" ] && unzip -qo "$j" -d "$2"
    done
    rm -rf "$2/META-INF"
    touch "$2/.aar-$n"
  done
}
unpack $t/aar $t/classes
unpack $t/aar-test $t/test-classes

# R and the resource package; the app's res come first (with aapt v1 the first -S wins)
apk=$t/resources.ap_
if [ ! -e $apk ] || [ -n "$(find src/main/AndroidManifest.xml src/main/res src/main/assets $t/aar -newer $apk 2>/dev/null | head -1)" ]; then
  args=(-S src/main/res) pkgs=()
  for m in $t/aar/x/*/AndroidManifest.xml; do
    d=$(dirname "$m")
    [ -d "$d/res" ] && args+=(-S "$d/res")
    pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$m" | head -1)")
  done
  [ -d src/main/assets ] && args+=(-A src/main/assets)
  rm -rf $t/generated-sources/r && mkdir -p $t/generated-sources/r
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $fw "${args[@]}" \
    --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
    -J $t/generated-sources/r -F $apk.tmp
  mv $apk.tmp $apk
fi

# the stand-in server's key pair; the same file is the tests' trust store
[ -e $t/standin.p12 ] || keytool -genkeypair -keystore $t/standin.p12 -storetype PKCS12 \
  -storepass changeit -keypass changeit -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
  -dname CN=portal.example -noprompt \
  -ext SAN=dns:portal.example,dns:www.googleapis.com,dns:img.youtube.com,dns:s3.ap-south-1.amazonaws.com,dns:localhost
