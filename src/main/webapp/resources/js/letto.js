/* Funktionen, die die Beans über PrimeFaces.current().executeScript aufrufen */
/** öffnet den Dialog mit dem widgetVar name (z.B. pluginDial) */
function openDialog(name) {
    PF(name).show();
}
/** zeigt das Hilfethema in einem neuen Browserfenster (help.jsf?key=Thema) */
function openHelpInBrowser(topic) {
    window.open('help.jsf?key=' + encodeURIComponent(topic), 'lettoHilfe');
}
