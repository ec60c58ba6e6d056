#!/usr/bin/env bash
# Starts the backend stand-in in the foreground on this machine's port 443 (root needed):
# builds it, makes its self-signed certificate and the trust store that the app's JVM is given,
# then runs it. State lives in memory; the log (with each "sent" SMS code) is target/stub-server/server.log
# of the app's folder.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
out=$here/../../target/stub-server
mkdir -p "$out"
mvn -q -B -f "$here/pom.xml" compile
names=$(grep -v '^#' "$here/hosts" | tr -s ' \t' '\n' | grep -v '^127\.' | sed 's/^/dns:/' | paste -sd, -)
if [ ! -f "$out/truststore.jks" ] || [ "$here/hosts" -nt "$out/truststore.jks" ]; then
  rm -f "$out/truststore.jks"
  rm -f "$out/keystore.p12"
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-server \
    -ext "SAN=$names,ip:127.0.0.1" -keystore "$out/keystore.p12" -storetype PKCS12 -storepass changeit -keypass changeit
  keytool -exportcert -alias stub -keystore "$out/keystore.p12" -storepass changeit -rfc -file "$out/stub.crt"
  keytool -importcert -noprompt -alias stub -file "$out/stub.crt" -keystore "$out/truststore.jks" -storepass changeit
fi
exec java -cp "$here/target/classes:$(cat "$here/target/classpath.txt")" stubserver.StubServer \
  "$out/keystore.p12" "$out/server.log"
