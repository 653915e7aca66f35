/*
 * Hands out a new OrganizacaoMilitarNacionalManager on each call.
 */
package sisubweb.model.manager.factory;

import sisubweb.model.manager.OrganizacaoMilitarNacionalManager;

public class OrganizacaoMilitarNacionalManagerFactory {

    public OrganizacaoMilitarNacionalManager createManager() {
        return new OrganizacaoMilitarNacionalManager();
    }
}
