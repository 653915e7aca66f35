<%@ include file="/WEB-INF/pages/cabecalho.jspf" %>
<html>
<head><title>Login</title></head>
<body onload="document.forms[0].submit()">
<form method="post" action="j_security_check">
	<input type="hidden" name="j_username" value="<bean:write name="username" scope="request"/>">
	<input type="hidden" name="j_password" value="<bean:write name="password" scope="request"/>">
	<noscript><input type="submit" value="Continuar"></noscript>
</form>
</body>
</html>
