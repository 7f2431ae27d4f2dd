#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after copy-dependencies has put the AARs into
# target/aars (app libraries) and target/test-aars (all scopes). It
#  1. unzips each AAR into target/aar/<name>/,
#  2. extracts each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs into
#     target/test-classes), so that compiler and surefire see them,
#  3. runs aapt: R.java for the app and the --extra-packages into target/generated-sources/r, and the
#     binary resources into target/resources.ap_,
#  4. writes com/android/tools/test_config.properties for Robolectric into target/test-classes.
# Each step is skipped when its output is newer than its inputs.
set -euo pipefail
cd "$(dirname "$0")"
ROOT=$PWD
T=$ROOT/target
MANIFEST=$ROOT/src/main/AndroidManifest.xml
APP_PACKAGE=com.obdaria.exercises
EXTRA=(org.sydetia.aadd.ads)
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

unz() { # unz ZIP DIR [unzip args]
  local zip=$1 dir=$2; shift 2; mkdir -p "$dir"
  if command -v unzip >/dev/null; then unzip -qo "$zip" "$@" -d "$dir"
  else (cd "$dir" && jar xf "$zip"); fi
}

# 1 + 2: unpack AARs, extract their classes into an output dir (stamp = list of AARs)
extract() { # extract AAR_DIR CLASSES_DIR [SKIP_DIR]
  local src=$1 out=$2 skip=${3:-} stamp=$2/.aar-classes list aar name
  list=$(cd "$src" 2>/dev/null && ls *.aar 2>/dev/null || true)
  [[ -f $stamp && "$(cat "$stamp")" == "$list" ]] && return 0
  mkdir -p "$out"
  for aar in $list; do
    [[ -n $skip && -f $skip/$aar ]] && continue
    name=${aar%.aar}
    rm -rf "$T/aar/$name"; unz "$src/$aar" "$T/aar/$name"
    for jar in "$T/aar/$name/classes.jar" "$T/aar/$name"/libs/*.jar; do
      [[ -f $jar ]] && unz "$jar" "$out"
    done
  done
  echo "$list" > "$stamp"
}
extract "$T/aars" "$T/classes"
extract "$T/test-aars" "$T/test-classes" "$T/aars"

# 3: aapt, app res first, then each library's
[[ -f $MANIFEST ]] || { echo "build-res.sh: $MANIFEST missing" >&2; exit 1; }
command -v aapt >/dev/null || { echo "build-res.sh: aapt missing (apt-get install aapt)" >&2; exit 1; }
[[ -f $FRAMEWORK ]] || { echo "build-res.sh: $FRAMEWORK missing (apt-get install android-framework-res)" >&2; exit 1; }
AP=$T/resources.ap_
if [[ ! -f $AP || ! -d $T/generated-sources/r ]] || [[ -n $(find "$MANIFEST" src/main/res "$T/aars" -newer "$AP" 2>/dev/null | head -1) ]]; then
  args=(-S src/main/res)
  for d in "$T"/aar/*/; do
    [[ -f $T/aars/$(basename "$d").aar ]] || continue
    [[ -d $d/res ]] && args+=(-S "${d}res")
    p=$(sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p;T;q' <(tr '\n' ' ' < "$d/AndroidManifest.xml"))
    [[ -n $p && $p != "$APP_PACKAGE" ]] && EXTRA+=("$p")
  done
  rm -rf "$T/generated-sources/r" "$AP"; mkdir -p "$T/generated-sources/r"
  aapt package -f -m --auto-add-overlay -M "$MANIFEST" "${args[@]}" -I "$FRAMEWORK" \
    -J "$T/generated-sources/r" -F "$AP" --extra-packages "$(IFS=:; echo "${EXTRA[*]}")" \
    || { rm -f "$AP"; exit 1; }
fi

# 4: where Robolectric finds the binary resources
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$MANIFEST" "$AP" "$APP_PACKAGE" > "$T/test-classes/com/android/tools/test_config.properties"
