#!/bin/sh
# Installs the files ipsec_migrate reads under /var/adm/ipsec/migration (as root; safe to run again).
set -e
cd "$(dirname "$0")"
dir=/var/adm/ipsec/migration
mkdir -p "$dir"
install -m 644 migration/migration.properties "$dir/migration.properties"
install -m 755 stubs/sqlite "$dir/sqlite"
install -m 755 stubs/infoprev "$dir/infoprev"
rm -f "$dir/skeleton.db.020000"
sqlite3 "$dir/skeleton.db.020000" < migration/skeleton.sql
