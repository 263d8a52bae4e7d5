#!/usr/bin/env bash
# Unpacks the AARs that copy-dependencies put in target/aar-files (their classes go on the class
# path through target/classes), then runs Debian's aapt over the app's res, manifest and assets and
# each AAR's res, writing the R classes and target/resources.ap_ that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$(pwd)
T=target
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
res_args=()
pkgs=()
for aar in $T/aar-files/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "$ROOT/$aar")
  fi
  out=$T/classes
  case "$name" in androidx.test*) out=$T/test-classes ;; esac
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] || continue
    stamp="$out/.unpacked-$name-$(basename "$j")"
    [ -f "$stamp" ] || { (cd "$out" && jar xf "$ROOT/$j" && rm -rf META-INF); touch "$stamp"; }
  done
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  if [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
# R packages the code imports or uses in place that no first-commit R.java holds.
pkgs+=($(grep -v '^#' build/r-packages.txt))
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
# The ERP template database (assets databases/nderp.zip) from its schema, when the schema changed.
python3 src/main/assets/databases/mkzip.py
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_args[@]}" \
  -A src/main/assets \
  --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/resources.ap_
