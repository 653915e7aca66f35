/*
 * Decides who the current user is and whether they hold a role, and exposes development settings
 * read once from the classpath file permissoes.properties into a shared Properties object. The
 * instance methods depend on that file and are reached through the single, lazily created instance
 * from controle(). The role checks and the user lookup are static and work directly on the servlet
 * request. User lookup goes to UsuarioService, switching to a lookup by principal name when the
 * JVM property desenvolvimentoNutricaoNacional is set.
 */
package auth;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import sisubweb.auth.service.UsuarioService;
import sisubweb.common.ejb.user.Usuario;

public class ControleAcesso
{
    private static final Log log = LogFactory.getLog(ControleAcesso.class);

    public static final String PROP_MODO_DESENVOLVIMENTO = "auth.desenvolvimento";
    public static final String PROP_USUARIO_ID = "auth.usuario.id";

    private Properties prop = new Properties();

    private static ControleAcesso controle = null;

    /**
     * An IOException is only logged, which leaves the properties empty so that
     * modoDesenvolvimento() answers false.
     */
    protected ControleAcesso()
    {
        try (InputStream input = getClass().getResourceAsStream("/permissoes.properties"))
        {
            prop.load(input);
        }
        catch (IOException ex)
        {
            log.error("Nao foi encontrado o arquivo de configuracao das permissoes de acesso as funcionalidades.", ex);
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; every later call
     * returns that same object.
     */
    public static synchronized ControleAcesso controle()
    {
        if (controle == null)
        {
            controle = new ControleAcesso();
        }
        return controle;
    }

    public static boolean possuiAcesso(HttpServletRequest request, String roles)
    {
        // Splits on commas with any spaces around them, so "A , B" gives "A" and "B"; returns true
        // on the first role the user holds.
        String[] pieces = roles.split(" *, *");
        for (String piece : pieces)
        {
            if (request.isUserInRole(piece))
            {
                return true;
            }
        }
        return false;
    }

    public static boolean possuiAcesso(HttpServletRequest request, Roles... roles)
    {
        for (Roles role : roles)
        {
            if (request.isUserInRole(role.getRoleName()))
            {
                return true;
            }
        }
        return false;
    }

    public boolean modoDesenvolvimento()
    {
        Object modo = prop.get(PROP_MODO_DESENVOLVIMENTO);
        // A missing key means false; otherwise Boolean.valueOf gives true only for "true", in any
        // letter case.
        if (modo != null)
        {
            return Boolean.valueOf(modo.toString());
        }
        return false;
    }

    public Usuario getUsuarioPadrao()
    {
        // Requires auth.usuario.id to hold an integer, because Integer.valueOf throws
        // NumberFormatException otherwise.
        Usuario usuario = UsuarioService.getUsuario(Integer.valueOf(prop.getProperty(PROP_USUARIO_ID)));
        return usuario;
    }

    public static Usuario getUsuarioLogado(HttpServletRequest request)
    {
        String desenvolvimentoNutricaoNacional = System.getProperty("desenvolvimentoNutricaoNacional");
        // Any value of this property, even an empty one, selects the lookup by principal name.
        if (desenvolvimentoNutricaoNacional != null)
        {
            return getUsuarioLogadoDesenvolvimentoNacional(request);
        }


        return UsuarioService.getUsuarioAtivo();
    }

    private static Usuario getUsuarioLogadoDesenvolvimentoNacional(HttpServletRequest request)
    {
        String loginEUG = request.getUserPrincipal().getName();
        String login;
        // Drops the realm part, so "user@realm" becomes "user" before the lookup.
        if (loginEUG.contains("@"))
        {
            login = loginEUG.split("@")[0];
        }
        else
        {
            login = loginEUG;
        }

        Usuario usuario = UsuarioService.getUsuario(login);

        if (usuario == null)
        {
            throw new RuntimeException("[INFO] - Modo de DESENVOLVIMENTO - Usuario inexistente: "+login);
        }
        return usuario;
    }

    public static String getPaginaLogin() throws IOException
    {
        return "login";
    }

    public static String getConfigLogin()
    {
         return "configLogin";
    }
}
