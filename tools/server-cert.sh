#!/bin/bash
# Makes what the tests need to reach the stand-in backend (stubs/com/norrator/stubserver) at the
# app's own host names: a hosts file mapping them to 127.0.0.1, the server's key (server.p12, a
# self-signed certificate naming them) and a trust store holding that certificate.
# Usage: server-cert.sh <output dir, e.g. target/stub-server> [loopback address, 127.0.0.1 unless given]
set -euo pipefail
out="${1:-target/stub-server}"
addr="${2:-127.0.0.1}"
pass=changeit
hosts="api.schoolapp.example api.school.example api.kindergarten.example api.service.example api.app.example api.school-app.example file.schoolapp.example"

mkdir -p "$out"
: > "$out/hosts"
san=""
for h in $hosts; do
  echo "$addr $h" >> "$out/hosts"
  san="$san${san:+,}dns:$h"
done

if [ ! -f "$out/server.p12" ] || [ ! -f "$out/truststore.p12" ]; then
  rm -f "$out/server.p12" "$out/truststore.p12" "$out/server.crt"
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=api.schoolapp.example" \
    -ext "SAN=$san" -storetype PKCS12 -keystore "$out/server.p12" -storepass "$pass" -keypass "$pass" 2>/dev/null
  keytool -exportcert -alias stub -keystore "$out/server.p12" -storepass "$pass" -rfc -file "$out/server.crt" 2>/dev/null
  keytool -importcert -noprompt -alias stub -file "$out/server.crt" -storetype PKCS12 -keystore "$out/truststore.p12" \
    -storepass "$pass" 2>/dev/null
fi
