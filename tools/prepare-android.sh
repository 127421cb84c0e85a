#!/usr/bin/env bash
# Android build steps that Gradle would do, for a plain Maven build (run by maven-antrun-plugin in generate-sources):
#   1. jetify AARs that still use android.support.*,
#   2. explode every AAR and copy its classes into target/classes (target/test-classes for test-scope AARs),
#   3. run aapt over the app's res + every AAR's res -> R.java for the app and each library package, and
#      target/resources.ap_ (compiled resources + binary manifest) for Robolectric's binary resource mode.
# Usage: prepare-android.sh <basedir> <build dir> <jetifier classpath>
set -euo pipefail
BASE=$1
T=$2
JETIFIER_CP=$3
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install android-framework-res" >&2; exit 1; }

AARS=$T/aar                  # filled by dependency:copy-dependencies (one sub-directory per scope)
X=$T/aar-exploded
GEN=$T/generated-sources/r
PTR=$T/generated-sources/ptr
rm -rf "$X" "$GEN" "$PTR"
mkdir -p "$X" "$GEN" "$PTR" "$T/classes" "$T/test-classes"

mapfile -t aars < <(find "$AARS" -name '*.aar' | sort)

# 1. jetify (androidx.* artifacts never need it)
mapfile -t candidates < <(printf '%s\n' "${aars[@]}" | grep -v '/androidx\.[^/]*$' || true)
"${JAVA:-java}" -cp "$JETIFIER_CP" "$BASE/tools/Jetify.java" "${candidates[@]}"

# 2. explode
res_args=()
pkgs=()
for aar in "${aars[@]}"; do
  scope=$(basename "$(dirname "$aar")")
  d=$X/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
  done
  if [ "$scope" = test ]; then continue; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 does not know the <id name="..."/> short form that newer AGP writes (lifecycle, savedstate)
    { grep -rlZ '<id ' "$d/res" || true; } |
      xargs -0 -r sed -i -e 's/<id \(name="[^"]*"\)/<item type="id" \1/g' -e 's#</id>#</item>#g'
    res_args+=(-S "$d/res")
  fi
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # generate <pkg>.R only for libraries whose code reads it
  hits=$(unzip -p "$d/classes.jar" 2>/dev/null | grep -ac "${pkg//.//}/R\\$") || true
  if [ "${hits:-0}" -gt 0 ]; then pkgs+=("$pkg"); fi
done

# apklibs (PullToRefresh): sources go to the compiler, res to aapt
for apklib in $(find "$AARS" -name '*.apklib' | sort); do
  d=$X/$(basename "$apklib" .apklib)
  unzip -q -o "$apklib" -d "$d"
  cp -r "$d/src/." "$PTR/"
  res_args+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done

# 3. resources
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  "${assets[@]}" \
  --extra-packages "com.galsatec.comm:com.galsatec.photoselector:com.baidu.ocr.ui:$extra" \
  -J "$GEN" \
  -F "$T/resources.ap_"
