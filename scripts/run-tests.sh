#!/usr/bin/env bash
# Developer loop without Maven (several people can run it at once in one work tree): compiles the
# app, the stand-ins and the tests into a private temporary directory and runs the given test
# classes (default: every *Test under src/test/java) with JUnit under Robolectric.
# Needs one `mvn generate-sources` (or scripts/test.sh) run first, for the class path and the AARs.
#   bash scripts/run-tests.sh [--no-gen] [com.bradalia.SomeTest ...]
set -uo pipefail
cd "$(dirname "$0")/.."
if [ "${1:-}" = "--no-gen" ]; then shift; else bash scripts/gen-r.sh > /dev/null || exit 1; fi
out=$(mktemp -d)
cp="$(cat target/classpath.txt):target/aar-classes"
find src/main/java stubs target/generated-sources/r src/test/java -name '*.java' > "$out/files"
if ! javac -nowarn -proc:none -source 8 -target 8 -encoding UTF-8 -Xmaxerrs 200 -cp "$cp" -d "$out/classes" @"$out/files" 2> "$out/javac.log"; then
  grep -v '^warning\|^Note:' "$out/javac.log"; rm -rf "$out"; exit 1
fi
mkdir -p "$out/res/com/android/tools"
cp src/test/resources/robolectric.properties "$out/res/"
sed "s#\${project.basedir}#$PWD#; s#\${project.build.directory}#$PWD/target#" \
  src/test/resources/com/android/tools/test_config.properties > "$out/res/com/android/tools/test_config.properties"
tests=("$@")
if [ ${#tests[@]} -eq 0 ]; then
  mapfile -t tests < <(cd src/test/java && find . -name '*Test.java' | sed 's#^\./##; s#\.java$##; s#/#.#g' | sort)
fi
java -Xmx3g -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED ${JAVA_OPTS:-} -cp "$out/res:$out/classes:$cp" \
  org.junit.runner.JUnitCore "${tests[@]}"
rc=$?
rm -rf "$out"
exit $rc
