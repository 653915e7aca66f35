<%@ include file="/WEB-INF/pages/cabecalho.jspf" %>
<%@ page import="zentavan.util.ControleAcesso" %>
<% String todos = "ChefeRancho, Despensa, Secretaria, Comando, SDAB, Serint, AdministradorNacional"; %>
<html>
<head><title>Zentavan</title></head>
<body>
<h1>Zentavan</h1>
<p>Usuário: <bean:write name="zentavan.model.bean.UsuarioMisto" property="usuario" scope="session" ignore="true"/>
	| UG: <logic:present name="ugLogin" scope="session"><bean:write name="ugLogin" property="nome" scope="session"/></logic:present><logic:notPresent name="ugLogin" scope="session">Nacional</logic:notPresent>
	| Versão: <%= ControleAcesso.getVersaoSistema(request) %></p>
<%@ include file="/WEB-INF/pages/mensagens.jspf" %>
<z:menuCreator xmlUrl="menu.xml"/>
<z:grupoMenu>
	<z:menu titulo="menu.conta">
		<z:itemMenu titulo="menu.preferencias" link="editarPreferenciasInit.do" roles="<%= todos %>"/>
		<z:itemMenu titulo="menu.senha" link="editarSenhaInit.do" roles="<%= todos %>"/>
	</z:menu>
</z:grupoMenu>
</body>
</html>
