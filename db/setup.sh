#!/usr/bin/env bash
# Sets up the MariaDB databases of the project (idempotent): starts MariaDB on this machine if it
# is not running, then runs db/setup.sql as root (empty password, socket login).
set -euo pipefail
cd "$(dirname "$0")"
if ! mysqladmin -uroot status >/dev/null 2>&1; then
    start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd
    for _ in $(seq 1 30); do mysqladmin -uroot status >/dev/null 2>&1 && break; sleep 1; done
fi
mysql -uroot < setup.sql
echo "database setup done"
