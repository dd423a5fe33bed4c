#!/usr/bin/env bash
# Builds the plugin and starts it in the stand-in server (stubs/) in run/, with a database.yml
# there pointed at the local MariaDB. Console lines are read from standard input.
set -e
cd "$(dirname "$0")"
bash mariadb.sh
mvn -B -q package -DskipTests
mkdir -p run/plugins/StatsAPI
if [ ! -f run/plugins/StatsAPI/database.yml ]; then
  cat > run/plugins/StatsAPI/database.yml <<'YML'
CONFIG:
  PREFIX: '&7[&4StatsAPI&7]'
MySQL:
  HOST: localhost
  DBNAME: statsapi
  USERNAME: statsapi
  PASSWORD: statsapi
YML
fi
cd run
exec java -cp "../statsapi/target/StatsAPI.jar:$(cat ../statsapi/target/classpath.txt)" org.bukkit.ConsoleServer
