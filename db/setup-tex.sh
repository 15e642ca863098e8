#!/usr/bin/env bash
# Installs pdflatex for printing test attempts as PDF (idempotent): Debian's TeX Live package
# texlive-latex-base holds pdflatex and every package the generated TeX uses (inputenc, amsmath,
# amssymb, graphicx, color).
set -euo pipefail
if ! command -v pdflatex >/dev/null; then
    SUDO=$([ "$(id -u)" = 0 ] || echo sudo)
    $SUDO apt-get update -qq
    DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq --no-install-recommends texlive-latex-base >/dev/null
fi
echo "pdflatex: $(command -v pdflatex)"
