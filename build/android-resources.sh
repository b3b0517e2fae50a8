#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) from the project directory.
#  1. unpacks the AARs that maven-dependency-plugin copied (plexus-archiver has no 'aar' unarchiver),
#  2. puts each AAR's classes.jar (and libs/*.jar) into the main or test output directory, where
#     kotlinc, javac and surefire all see them,
#  3. runs Debian's aapt over the app manifest and resources plus every AAR's res/ folder: R.java for the
#     app package, for every AAR package that has resource symbols and for the extra packages given,
#     and the binary resource APK that Robolectric loads (see test_config.properties), with the assets: the H5
#     package storage.zip for each environment, zipped from src/main/h5 into target/generated-assets.
# Usage: build/android-resources.sh <aar-files-main> <aar-files-test> <unpack-dir> <classes-dir> <test-classes-dir>
#                                   <R.java-dir> <resource-apk> <extra-R-packages, colon-separated>
set -euo pipefail

AAR_MAIN=$1 AAR_TEST=$2 UNPACK=$3 CLASSES=$4 TEST_CLASSES=$5 GEN_DIR=$6 APK=$7 LIB_PACKAGES=$8
AAPT=${AAPT:-/usr/bin/aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

for f in "$AAPT" "$FRAMEWORK_RES" /usr/bin/unzip; do
  [ -e "$f" ] || { echo "missing $f: run the setup script first (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done

# 1 + 2: unpack
unpack() { # <aar-files-dir> <unpack-subdir> <class-output-dir>
  mkdir -p "$3"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    local name dir
    name=$(basename "$aar" .aar)
    dir="$UNPACK/$2/$name"
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] || continue
      # META-INF too: Kotlin AARs need their META-INF/*.kotlin_module files on the class path
      unzip -q -o "$jar" -d "$3"
    done
  done
}
unpack "$AAR_MAIN" main "$CLASSES"
unpack "$AAR_TEST" test "$TEST_CLASSES"

# 3: aapt (app resources first: the first -S wins; the AAR folders are added as overlays)
res_args=(-S src/main/res)
packages=()
for dir in "$UNPACK"/main/*/; do
  dir=${dir%/}
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)")
  fi
done
# (two AARs can share a package: support-vector-drawable and animated-vector-drawable)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -):$LIB_PACKAGES

assets=target/generated-assets
rm -rf "$assets"
for env in api debug uat; do
  mkdir -p "$assets/$env"
  jar cfM "$assets/$env/storage.zip" -C src/main/h5 .
done

rm -rf "$GEN_DIR"
mkdir -p "$GEN_DIR" "$(dirname "$APK")"
cmd=("$AAPT" package -f -m --auto-add-overlay --no-version-vectors
     -M src/main/AndroidManifest.xml
     "${res_args[@]}"
     -A "$assets"
     -I "$FRAMEWORK_RES"
     --extra-packages "$extra"
     -J "$GEN_DIR"
     -F "$APK")
echo "${cmd[*]}"
"${cmd[@]}"
# the committed src/main/java/com/sytevan/app/Manifest.java holds the same permission constant
rm -f "$GEN_DIR/com/sytevan/app/Manifest.java"

# ButterKnife library code annotates with R2.id.* (constants): R2 = a copy of R under another name
IFS=: read -r -a lib_packages <<< "$LIB_PACKAGES"
for pkg in "${lib_packages[@]}"; do
  r="$GEN_DIR/${pkg//.//}/R.java"
  sed 's/^public final class R {/public final class R2 {/' "$r" > "${r%R.java}R2.java"
done
