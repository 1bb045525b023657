#!/usr/bin/env bash
# Builds stubs/ and the plugin, then runs the tests with MariaDB
set -e
cd "$(dirname "$0")"
if [ ! -x /usr/sbin/mariadbd ]; then
	apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
service mariadb start
mariadb -e "CREATE DATABASE IF NOT EXISTS ytsejf; CREATE USER IF NOT EXISTS ytsejf@localhost IDENTIFIED BY 'ytsejf'; GRANT ALL ON ytsejf.* TO ytsejf@localhost"
mvn -q -B -f stubs/pom.xml install
mvn -B test
