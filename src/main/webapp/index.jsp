<jsp:forward page="/principal.do"/>
