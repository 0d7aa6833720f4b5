#!/usr/bin/env bash
# Compiles every source (src/main/java, stubs/, generated R) with javac into a temporary directory and
# prints the errors, optionally only those whose file path contains one of the given prefixes.
set -uo pipefail
cd "$(dirname "$0")/.."
out=$(mktemp -d); log=$(mktemp)
cp=$(cat target/classpath.txt):target/aar-classes
find src/main/java stubs target/generated-sources/r -name '*.java' 2>/dev/null > "$out.files"
javac -nowarn -proc:none -source 8 -target 8 -encoding UTF-8 -Xmaxerrs 100000 -implicit:none \
  -cp "$cp" -d "$out" @"$out.files" > "$log" 2>&1
rc=$?
if [ $# -gt 0 ]; then
  pat=$(printf '%s\n' "$@" | paste -sd'|')
  awk -v pat="$pat" '/^[^ ].*\.java:[0-9]+: (error|warning)/{show = ($0 ~ pat)} show' "$log"
else
  grep -v '^warning: \[options\]' "$log"
fi
echo "== javac exit $rc; errors in all files: $(grep -c ': error:' "$log")"
rm -rf "$out" "$out.files" "$log"
