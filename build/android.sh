#!/usr/bin/env bash
# Android part of the Maven build (exec-maven-plugin, generate-sources):
# jetifies the Support Library AARs, unzips every AAR's classes into target/classes (test-only AARs into
# target/test-classes), fixes the library res that Debian's aapt v1 rejects, and runs aapt once to make
# R for the app and each library package plus target/resources.ap_ for Robolectric.
# Arguments: framework-res.apk, the AAR file names to jetify, the jetifier class path.
set -euo pipefail
FRAMEWORK=$1; JETIFY=" $2 "; JCP=$3
T=target; X=$T/aar-x
mkdir -p $X $T/classes $T/test-classes $T/generated-sources/r $T/aars/jetified

unpack() { # aar dir, class output
  local aar=$1 out=$2 name; name=$(basename "$aar" .aar)
  local d=$X/$name
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    if [ -d "$d/res" ]; then
      find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
      find "$d/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
        s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
        s/<attr format="[^"]*" (name="android:[^"]*")/<attr $1/g;
        s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g;
        s/<dimen name="([^"]*)">(-?[0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    fi
    touch "$d/.done"
  fi
  if [ ! -f "$out/.aar-$name" ]; then
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*'; done
    touch "$out/.aar-$name"
  fi
}

RES=(-S src/main/res -S stubs/res)
PKGS=()
for aar in $T/aars/main/*.aar; do
  f=$(basename "$aar")
  if [[ "$JETIFY" == *" $f "* ]]; then
    [ -f "$T/aars/jetified/$f" ] || java -cp "$JCP" build/Jetify.java "$aar" "$T/aars/jetified/$f"
    aar=$T/aars/jetified/$f
  fi
  unpack "$aar" $T/classes
  d=$X/$(basename "$aar" .aar)
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for aar in $T/aars/test/*.aar; do [ -f "$aar" ] && unpack "$aar" $T/test-classes; done

EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${RES[@]}" \
  -J $T/generated-sources/r --extra-packages "$EXTRA" -F $T/resources.ap_
