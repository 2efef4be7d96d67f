#!/usr/bin/env bash
# Stand-in for the native libraries ykiot and icvss (see README): builds the C files here into
# shared libraries in $1, with the JDK's JNI headers.
set -euo pipefail
out=${1:?output dir}; here=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$out"
jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
for lib in ykiot icvss; do
  [ -f "$here/$lib.c" ] || continue
  gcc -shared -fPIC -O1 -I"$jh/include" -I"$jh/include/linux" -o "$out/lib$lib.so" "$here/$lib.c"
done
