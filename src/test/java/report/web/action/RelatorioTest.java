/*
 * Tests chart reports. UsuariosPorGrupoChartAction, run as admin, leaves a PDF stream in the
 * session under "info" and its file name in the request as "exibeRelatorio". A subclass that fails
 * while building goes to "erro" and leaves no stream. ChartUtils line and bar charts written as
 * PNG and JPEG keep the requested size. The TemporaryFolder rule gives each test an empty folder
 * and removes it afterward.
 */
package report.web.action;

import static base.TesteWeb.erro;
import static base.TesteWeb.executar;
import static base.TesteWeb.mapeamento;
import static base.TesteWeb.mensagem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.apache.struts.action.ActionForm;
import org.apache.struts.actions.DownloadAction;
import org.jfree.data.category.DefaultCategoryDataset;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockHttpServletRequest;

import report.chart.ChartUtils;

public class RelatorioTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void exemploGeraPdfNaSessao() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		assertEquals("sucesso", executar(new UsuariosPorGrupoChartAction(), mapeamento("execute", "sucesso", "erro"),
				null, request, "admin"));
		assertEquals("mensagem.sucesso.geracao_relatorio", mensagem(request));
		// The name is usuarios_por_grupo_ followed by an eight-digit group, an underscore, a
		// four-digit group and .pdf.
		assertTrue(((String) request.getAttribute("exibeRelatorio")).matches("usuarios_por_grupo_\\d{8}_\\d{4}\\.pdf"));
		DownloadAction.StreamInfo info = (DownloadAction.StreamInfo) request.getSession().getAttribute("info");
		assertEquals("application/pdf", info.getContentType());
		// ISO-8859-1 maps each byte to one character, so the first four bytes read as "%PDF", the
		// signature every PDF starts with.
		assertEquals("%PDF", new String(info.getInputStream().readNBytes(4), "ISO-8859-1"));
	}

	@Test
	public void erroNaGeracaoVaiParaErro() throws Exception {
		// The title throws and the image is null; the error key and the absent "info" attribute
		// show the stream is never stored.
		BaseChartAction falha = new UsuariosPorGrupoChartAction() {
			@Override
			public String getChartTitle() {
				throw new IllegalStateException("sem titulo");
			}

			@Override
			public BufferedImage getChartImage(ActionForm form, javax.servlet.http.HttpServletRequest request) {
				return null;
			}
		};
		MockHttpServletRequest request = new MockHttpServletRequest();
		assertEquals("erro", executar(falha, mapeamento("execute", "sucesso", "erro"), null, request, "admin"));
		assertEquals("relatorio_grafico.mensagem.erro", erro(request));
		assertNull(request.getSession().getAttribute("info"));
	}

	@Test
	public void graficosDeLinhaEBarrasGravados() throws Exception {
		DefaultCategoryDataset dados = new DefaultCategoryDataset();
		dados.setValue(3, "Usuarios", "Janeiro");
		dados.setValue(5, "Usuarios", "Fevereiro");
		File png = pasta.newFile("linha.png");
		File jpg = pasta.newFile("barras.jpg");
		// The line chart asks for 300 by 200 pixels, so the PNG read back must be 300 wide.
		ChartUtils.savePNG(ChartUtils.makeLineChart(dados, "Linha", "sub", "qtde", 300, 200), png.getPath());
		ChartUtils.saveJPG(ChartUtils.makeBarChart(dados, "Barras", 320, 240), jpg.getPath());
		assertEquals(300, ImageIO.read(png).getWidth());
		// The bar chart asks for 320 by 240 pixels, so the JPEG read back must be 240 high.
		assertEquals(240, ImageIO.read(jpg).getHeight());
	}
}
