#!/usr/bin/env bash
# The README's run command: starts the stand-in API server (stubs/) on a loopback port, then the
# app's MainActivity in Robolectric pointed at it, which writes a screenshot of the first page.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${1:-8089}
python3 stubs/api_server.py stubs/packs.json "$port" &
trap 'kill $!' EXIT
mvn -B -q test -Dtest=RunApp -Dwastickerapp.api="http://127.0.0.1:$port/"
