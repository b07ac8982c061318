<%@ page contentType="text/html;charset=UTF-8" %><html><head><title>Unsupported browser</title></head><body>
<p>This page works with Microsoft Internet Explorer only.</p>
</body></html>
