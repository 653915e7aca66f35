/*
 * Counts the users in each group into a one-row category dataset and draws it as a 550 by 420 bar
 * chart. The chart title comes from the "MessageResources" bundle.
 */
package report.web.action;

import java.awt.image.BufferedImage;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.util.MessageResources;
import org.jfree.data.category.DefaultCategoryDataset;

import report.chart.ChartUtils;
import sisubweb.auth.service.UsuarioService;
import sisubweb.common.ejb.user.Usuario;

/**
 * Example of a chart report: a bar chart of the number of users in each group.
 */
public class UsuariosPorGrupoChartAction extends BaseChartAction {

	@Override
	public BufferedImage getChartImage(ActionForm form, HttpServletRequest request) throws Exception {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		// Null criteria make the search return every user, active or not.
		for (Usuario usuario : UsuarioService.consultarUsuario(null, null, null)) {
			String grupo = usuario.getGrupoUsuario().getGrupoUsuario();
			// A group not yet among the columns starts at 0; for example, groups A, B, A give A =
			// 2 and B = 1.
			Number total = dataset.getColumnIndex(grupo) < 0 ? 0 : dataset.getValue("Usuarios", grupo);
			dataset.setValue(total.intValue() + 1, "Usuarios", grupo);
		}
		return ChartUtils.makeBarChart(dataset, getChartTitle(), "", "Usuarios", 550, 420);
	}

	@Override
	public String getChartTitle() {
		// The title text is the key relatorio.usuarios_por_grupo in the "MessageResources" bundle.
		return MessageResources.getMessageResources("MessageResources").getMessage("relatorio.usuarios_por_grupo");
	}

	@Override
	protected String getReportName() {
		return "usuarios_por_grupo";
	}
}
