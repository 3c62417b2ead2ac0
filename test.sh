#!/usr/bin/env bash
# Builds FightClub and runs every test. Installs MariaDB from Debian's packages if missing, starts it on
# localhost and prepares the database and user that the MySQL test's config.yml points at.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v mariadbd >/dev/null 2>&1; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
    service mariadb start >/dev/null
fi
mariadb -e "CREATE DATABASE IF NOT EXISTS fightclub;
CREATE USER IF NOT EXISTS 'fightclub'@'localhost' IDENTIFIED BY 'fightclub';
CREATE USER IF NOT EXISTS 'fightclub'@'127.0.0.1' IDENTIFIED BY 'fightclub';
GRANT ALL ON fightclub.* TO 'fightclub'@'localhost';
GRANT ALL ON fightclub.* TO 'fightclub'@'127.0.0.1';"
mvn -B -ntp verify
