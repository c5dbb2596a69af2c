#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, links the app's resources with aapt and
# writes the library R classes. The first commit's com/lanmevan/app/R.java and
# androidx/recyclerview/R.java stay the compiled ones (public.xml pins their numbers).
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/aar-unpacked
gen=target/generated-sources/r
rm -rf "$out" "$gen"
mkdir -p "$out" "$gen" target/classes
res_args=()
pkgs=()
for aar in target/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/$name"
  mkdir -p "$dir"
  unzip -qo "$aar" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    rm -rf "$dir"/res/*-v3[0-9]*
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "$extra" -F target/app.ap_
rm -f "$gen/com/lanmevan/app/R.java" "$gen/androidx/recyclerview/R.java"
