/*
 * Static helpers that render a category dataset as a bar or line chart image of a given pixel
 * size, and that write images to disk as PNG or JPEG. The short overloads set only the title and
 * keep the chart's default subtitle and axis labels. The long overloads also set the subtitle and
 * the value-axis label.
 */
package report.chart;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.jfree.data.category.CategoryDataset;

public class ChartUtils {

	public static BufferedImage makeBarChart(CategoryDataset dataset,
			String title, int sizeX, int sizeY) {
		BarChart chart = new BarChart(dataset);
		chart.setChartTitle(title);
		// sizeX is the width and sizeY the height, both in pixels.
		return chart.createChart().createBufferedImage(sizeX, sizeY);
	}

	public static BufferedImage makeBarChart(CategoryDataset dataset,
			String title, String subtitle, String rangeAxisLabel, int sizeX,
			int sizeY) {
		BarChart chart = new BarChart(dataset);
		chart.setChartTitle(title);
		chart.setSubtitle(subtitle);
		chart.setRangeAxisLabel(rangeAxisLabel);
		return chart.createChart().createBufferedImage(sizeX, sizeY);
	}

	public static BufferedImage makeLineChart(CategoryDataset dataset,
			String title, String subtitle, String rangeAxisLabel, int sizeX,
			int sizeY) {
		LineChart chart = new LineChart(dataset);
		chart.setChartTitle(title);
		chart.setSubtitle(subtitle);
		chart.setRangeAxisLabel(rangeAxisLabel);
		return chart.createChart().createBufferedImage(sizeX, sizeY);
	}

	public static BufferedImage makeLineChart(CategoryDataset dataset,
			String title, int sizeX, int sizeY) {
		LineChart chart = new LineChart(dataset);
		chart.setChartTitle(title);
		return chart.createChart().createBufferedImage(sizeX, sizeY);
	}

	/**
	 * Salva a imagem gerada.
	 * 
	 * @param image
	 * @param path
	 */
	public static void savePNG(BufferedImage image, String path) {
		// Any exception is printed and not rethrown, and the boolean returned by ImageIO.write is
		// ignored.
		File output = new File(path);
		try {
			ImageIO.write(image, "png", output);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Works like savePNG but writes JPEG; failures are printed and swallowed in the same way. JPEG
	 * has no alpha channel, so the chart's ARGB image is first drawn on white.
	 */
	public static void saveJPG(BufferedImage image, String path) {
		File output = new File(path);
		try {
			// The RGB copy keeps the source image's width and height.
			BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
			rgb.createGraphics().drawImage(image, 0, 0, Color.white, null);
			ImageIO.write(rgb, "jpg", output);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
