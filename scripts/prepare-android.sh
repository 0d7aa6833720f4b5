#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml): puts the AARs' classes on the class path and generates
# R (app + libraries), BuildConfig and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/aar-classes" "$T/classes" "$T/aars"
for aar in $(find "$T/aar-files" -name '*.aar' | sort); do
  d="$T/aars/${aar#$T/aar-files/}"; d="${d%.aar}"
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$aar" -d "$d"; }
done
if [ ! -f "$T/aar-classes/.done" ]; then
  for jar in $(find "$T/aars" -name 'classes.jar' -o -path '*/libs/*.jar' | sort); do
    unzip -qo "$jar" -d "$T/aar-classes" -x 'META-INF/*'
  done
  touch "$T/aar-classes/.done"
fi
cp -r "$T/aar-classes/." "$T/classes/"
bash scripts/gen-r.sh
