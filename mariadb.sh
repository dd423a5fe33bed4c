#!/usr/bin/env bash
# Installs Debian's MariaDB when it is missing, starts it on this machine and creates the
# plugin's user and databases: statsapi for runs, statsapi_test for the tests.
# Running it again changes nothing.
set -e
if ! dpkg -s mariadb-server >/dev/null 2>&1; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
mariadb-admin ping >/dev/null 2>&1 || service mariadb start
mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS statsapi;
CREATE DATABASE IF NOT EXISTS statsapi_test;
CREATE USER IF NOT EXISTS 'statsapi'@'localhost' IDENTIFIED BY 'statsapi';
GRANT ALL ON statsapi.* TO 'statsapi'@'localhost';
GRANT ALL ON statsapi_test.* TO 'statsapi'@'localhost';
SQL
