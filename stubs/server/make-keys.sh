#!/bin/sh
# Makes the stand-in server's key material with keytool (run from this folder): a certificate
# authority, the server's key and certificate signed by it (every host name of the hosts file in its
# subject alternative names), and the trust store holding the authority's certificate, which the
# test JVM trusts (pom.xml, surefire argLine). Validity: 100 years. The authority's key is not kept.
set -e
cd "$(dirname "$0")"
P=standin
DAYS=36500
SAN=dns:localhost,ip:127.0.0.1,ip:127.0.0.2
for h in $(grep -v '^#' hosts | awk '{for (i = 2; i <= NF; i++) print $i}' | sort -u); do
	[ "$h" = localhost ] || SAN="$SAN,dns:$h"
done
rm -f ca.p12 ca.pem server.csr server.pem server.p12 truststore.p12
keytool -genkeypair -keystore ca.p12 -storepass $P -alias ca -keyalg RSA -keysize 2048 -validity $DAYS \
	-dname "CN=Stand-in server CA" -ext bc:c=ca:true -ext ku:c=keyCertSign,cRLSign
keytool -exportcert -rfc -keystore ca.p12 -storepass $P -alias ca -file ca.pem
keytool -genkeypair -keystore server.p12 -storepass $P -alias server -keyalg RSA -keysize 2048 -validity $DAYS \
	-dname "CN=Stand-in server"
keytool -certreq -keystore server.p12 -storepass $P -alias server -file server.csr
keytool -gencert -keystore ca.p12 -storepass $P -alias ca -infile server.csr -outfile server.pem -rfc -validity $DAYS \
	-ext "san=$SAN" -ext ku:c=digitalSignature,keyEncipherment -ext eku=serverAuth
keytool -importcert -noprompt -keystore server.p12 -storepass $P -alias ca -file ca.pem
keytool -importcert -noprompt -keystore server.p12 -storepass $P -alias server -file server.pem
keytool -importcert -noprompt -keystore truststore.p12 -storepass $P -alias ca -file ca.pem
rm -f ca.p12 ca.pem server.csr server.pem
