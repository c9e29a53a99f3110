#!/usr/bin/env bash
# Compiles the sources and lists the errors of each file: kotlinc first (all .kt files), then javac (only once
# Kotlin compiles). Usage: build-tools/errors-by-file.sh [--all]
#   --all   ignore build-excluded.txt: every file of the tree (kotlinc's errors of the whole tree)
# Writes target/errors.log (Maven's output) and target/errors-by-file.txt ("count path" lines, most first).
set -uo pipefail
cd "$(dirname "$0")/.."
export MAVEN_OPTS="${MAVEN_OPTS:-} -Xmx6g"
all=false; [ "${1:-}" = "--all" ] && all=true
mkdir -p target
mvn -B -ntp -o -q install -pl build-tools/aar-maven-plugin -am >/dev/null 2>&1 || mvn -B -ntp -q install -pl build-tools/aar-maven-plugin -am
rm -rf target/classes   # no stale classes of files now left out
mvn -B -ntp -pl app compile -Dbuild.all=$all > target/errors.log 2>&1
grep -E '^\[ERROR\] (file://)?/' target/errors.log \
  | sed -E 's#^\[ERROR\] (file://)?##; s#^.*/target/build-src/##; s#(\.kt|\.java)[:\[].*#\1#' \
  | sort | uniq -c | sort -rn > target/errors-by-file.txt
echo "$(wc -l < target/errors-by-file.txt) files with errors (target/errors-by-file.txt)"
