<!DOCTYPE html>
<!-- Stand-in for the Syvovia Connected WebConsole welcome page: ExtJS and a card per screen. -->
<html>
<head>
<title>Welcome</title>
<script src="/ext/adapter/ext/ext-base.js"></script>
<script src="/ext/ext-all.js"></script>
<script>
Ext.onReady(function () {
    Ext.each(['Reports', 'Configuration'], function (name) {
        Ext.DomHelper.append(document.body, {cls: 'CardName', html: name});
    });
});
</script>
</head>
<body></body>
</html>
