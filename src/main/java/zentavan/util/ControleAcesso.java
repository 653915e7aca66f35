/*
 * Gathers access-control helpers on top of auth.ControleAcesso: session keys and login-type
 * constants, a lazily created shared instance, and lookup of the logged-in user's unit (UG) from
 * the session or, in a development mode, from the principal name. Settings are read from
 * /application.properties on the classpath. The login-type checks and the choice of login page all
 * depend on the tipo_login property, and the system version is cached per session.
 */
package zentavan.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import sisubweb.model.manager.factory.OrganizacaoMilitarNacionalManagerFactory;
import sisubweb.service.VersaoSistemaService;

import zentavan.exceptions.NoAuthorizationException;
import zentavan.model.bean.OrganizacaoMilitarNacional;
import zentavan.model.bean.UsuarioMisto;

/**
 * Realiza o controle de acesso do usuário ao sistema.
 */
public class ControleAcesso extends auth.ControleAcesso {
    
    /**
     * Session key built from the fully qualified class name of UsuarioMisto.
     */
    public static final String USUARIO_SESSAO_KEY      = UsuarioMisto.class.getName();
    
    private static final OrganizacaoMilitarNacionalManagerFactory organizacaoMilitarNacionalFactory = new OrganizacaoMilitarNacionalManagerFactory();
    
    /**
     * Session attribute read by getUGUsuarioLogado(HttpSession) to find the user's unit.
     */
    public static final String UG_SESSAO_KEY           = "ugLogin";
    /**
     * Property in application.properties whose value is compared with LOGIN_LOCAL, LOGIN_MISTO or
     * LOGIN_NACIONAL.
     */
    public static final String PROPRIEDADE_TIPO_LOGIN  = "tipo_login";
    public static final String LOGIN_LOCAL             = "local";
    public static final String LOGIN_MISTO             = "misto";
    public static final String LOGIN_NACIONAL          = "nacional";
    public static final String TIPO_ACESSO_KEY         = "tipo.acesso";
    public static final int GRUPO_CHEFE_RANCHO         = 0;
    public static final int GRUPO_DESPENSA             = 1;
    public static final int GRUPO_SECRETARIA           = 2;
    public static final int GRUPO_COMANDO              = 3;
    public static final int GRUPO_SDAB                 = 4;
    
    public static final String PROP_MODO_DESENVOLVIMENTO = "zentavan.desenvolvimento";
    public static final String PROP_USUARIO_ID           = "zentavan.usuario.id";
    public static final String PROP_USUARIO_NOME         = "zentavan.usuario.nome";
    public static final String PROP_USUARIO_LOGIN        = "zentavan.usuario.login";
    public static final String PROP_USUARIO_GRUPO        = "zentavan.usuario.grupo";
    
    private static ControleAcesso controle = null;
    
    /**
     * Synchronized so that concurrent first calls create only one instance; later calls return the
     * same object.
     */
    public static synchronized ControleAcesso controle(){
        if (controle == null){
            controle = new ControleAcesso();
        }
        return controle;
    }
    
    public static OrganizacaoMilitarNacional getUGUsuarioLogado(HttpSession session) throws NoAuthorizationException {
        return (OrganizacaoMilitarNacional)session.getAttribute(UG_SESSAO_KEY);
    }
    
    public static OrganizacaoMilitarNacional getUGUsuarioLogado(HttpServletRequest request) {
        String desenvolvimentoNutricaoNacional = System.getProperty("desenvolvimentoNutricaoNacional");
        // When the JVM system property desenvolvimentoNutricaoNacional is set to any value, the
        // unit comes from the principal name instead of the session.
        if (desenvolvimentoNutricaoNacional != null){
            return getUGUsuarioLogadoDesenvolvimentoNacional(request);
        }
        try {
            return getUGUsuarioLogado(request.getSession());
        } catch (NoAuthorizationException e) {
            // The session overload declares a checked exception, which is rethrown here unchecked.
            throw new RuntimeException(e);
        }
    }
    
    private static OrganizacaoMilitarNacional getUGUsuarioLogadoDesenvolvimentoNacional(HttpServletRequest request) {
        String loginEUG = request.getUserPrincipal().getName();
        // For a principal such as "user@001" the unit code is "001", the text after the first @ up
        // to any next @; a name without @ yields null.
        if (loginEUG.contains("@")){
            return organizacaoMilitarNacionalFactory.createManager()
                    .findByCodigoUg(loginEUG.split("@")[1]);
        }
        return null;
    }
    
    public static String getPaginaLogin() throws IOException{
        String tipoLogin = getApplicationProperty(PROPRIEDADE_TIPO_LOGIN);
        String paginaLogin = null;
        // An unknown value gives a null page name; a missing property leaves tipoLogin null, so
        // equals throws NullPointerException.
        if (tipoLogin.equals(LOGIN_LOCAL)){
            paginaLogin = "login";
        } else if (tipoLogin.equals(LOGIN_NACIONAL)){
            paginaLogin = "login_nacional";
        } else if (tipoLogin.equals(LOGIN_MISTO)){
            paginaLogin = "login_misto";
        }
        return paginaLogin;
    }
    
    public static String getApplicationProperty(String propertyName) throws IOException {
        Properties properties = new Properties();
        // The file is reopened and parsed on every call, so each isLogin check rereads it;
        // try-with-resources closes the stream.
        try (InputStream input = ControleAcesso.class.getResourceAsStream("/application.properties")) {
            properties.load(input);
        }
        String value = properties.getProperty(propertyName);
        return value;
    }
    
    public static boolean isLoginLocal() throws Exception{
        return getApplicationProperty(PROPRIEDADE_TIPO_LOGIN).equals(LOGIN_LOCAL);
    }
    
    public static boolean isLoginMisto() throws Exception{
        return getApplicationProperty(PROPRIEDADE_TIPO_LOGIN).equals(LOGIN_MISTO);
    }
    
    public static boolean isLoginNacional() throws Exception{
        return getApplicationProperty(PROPRIEDADE_TIPO_LOGIN).equals(LOGIN_NACIONAL);
    }

    public static String getVersaoSistema(HttpServletRequest request) {
        // The version is fetched from VersaoSistemaService once per session and then reused from
        // the session attribute versaoSistema.
        String versao = (String)request.getSession().getAttribute("versaoSistema");
        if (versao == null){
            versao = VersaoSistemaService.getVersao();
            request.getSession().setAttribute("versaoSistema", versao);
        }
        return versao;
    }

}
