<%@ include file="/WEB-INF/pages/cabecalho.jspf" %>
<html>
<head><title>Relatório</title></head>
<body>
<h1><bean:message key="menu.relatorios"/></h1>
<%@ include file="/WEB-INF/pages/mensagens.jspf" %>
<logic:present name="exibeRelatorio" scope="request">
	<p><a href="relatorioDownload.do" download="<bean:write name="exibeRelatorio"/>"><bean:write name="exibeRelatorio"/></a></p>
</logic:present>
<p><html:link action="/principal">Voltar</html:link></p>
</body>
</html>
