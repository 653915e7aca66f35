/*
 * Servlet filter that stores the login of the request's principal in UsuarioService's per-thread
 * slot before passing the request on, and clears it afterwards. With no principal it stores null.
 */
package sisubweb.auth.service;

import java.io.IOException;
import java.security.Principal;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * Hands the login of the request's principal to UsuarioService.getUsuarioAtivo for the duration
 * of the request.
 */
public class UsuarioAtivoFilter implements Filter {

    public void init(FilterConfig config) {
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        Principal principal = ((HttpServletRequest) request).getUserPrincipal();
        UsuarioService.setLoginAtivo(principal == null ? null : principal.getName());
        try {
            chain.doFilter(request, response);
        } finally {
            // Cleared in finally, even when the chain throws, so a reused server thread does not
            // carry this login into the next request.
            UsuarioService.setLoginAtivo(null);
        }
    }

    public void destroy() {
    }
}
