#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs' classes onto the class paths
# (Maven puts no AAR there) and lets aapt make R and target/resources.ap_ from src/main/res.
set -euo pipefail
framework_res=$1
target=target
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/aars/x"

res_args=()
packages=()
unpack() { # $1 aar, $2 classes folder
  local dir=$target/aars/x/$(basename "$1" .aar)
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -f $jar ]] && { unzip -qq -o "$jar" -x 'META-INF/*' -d "$2" 2>/dev/null || [[ $? == 11 ]]; }
  done
  case $(basename "$1") in
    androidx.*) ;;  # their attrs clash with the support library's; androidx R is not needed
    *) if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
         res_args+=(-S "$dir/res")
         packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
       fi ;;
  esac
}
for aar in "$target"/aars/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aars/test/*.aar; do [[ -f $aar ]] && unpack "$aar" "$target/test-classes"; done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
  -S src/main/res "${res_args[@]}" -A src/main/assets --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
