#!/usr/bin/env bash
# Developer check: compiles the tree into a private folder (/tmp/chk-NAME) so that several people
# can check at once. "build/check.sh NAME java" runs javac alone over every .java file (Kotlin
# classes then show as missing); "build/check.sh NAME" runs the whole Maven compile.
set -uo pipefail
cd "$(dirname "$0")/.."
N=${1:?name}
B=/tmp/chk-$N
mkdir -p "$B/aar"
if [ ! -f /tmp/cp.txt ]; then
    mvn -q -o -B dependency:build-classpath -Dmdep.outputFile=/tmp/cp.txt -Dmdep.includeScope=compile >/dev/null
fi
if [ "${2:-}" = java ]; then
    cp -n target/aar/*.aar "$B/aar/" 2>/dev/null
    bash build/resources.sh "$B" > "$B/aapt.log" 2>&1 || { cat "$B/aapt.log"; exit 1; }
    rm -rf "$B/jc"; mkdir -p "$B/jc"
    javac -nowarn -encoding UTF-8 -d "$B/jc" -cp "$(tr ':' '\n' < /tmp/cp.txt | grep -v '\.aar$' | paste -sd:):$B/classes" \
        -Xmaxerrs 100000 $(find src/main/java stubs "$B/generated-sources/r" -name '*.java' 2>/dev/null) > "$B/javac.log" 2>&1
    grep -c "error:" "$B/javac.log"
    echo "full log: $B/javac.log"
else
    mvn -o -B -q -DbuildDir="$B" compile > "$B/mvn.log" 2>&1; echo "rc=$?"
    grep -E "^\[ERROR\]|^e: " "$B/mvn.log" | head -200
    echo "full log: $B/mvn.log"
fi
