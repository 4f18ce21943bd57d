import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the hourly price server: answers GET .../PVPC_DD_yyyyMMdd.xls&es on 127.0.0.1 with that day's prices
 * as an Excel 2003 XML spreadsheet (header row, one row per hour: date, hour, general, night, vehicle; last row: the
 * day's means), or 404 when the prices file has no rows for the day. The file is read on every request.
 * Prices file: CSV lines "yyyy-MM-dd,hour,general,night,vehicle", prices in €/kWh (e.g. 0.12345); lines starting
 * with '#' and blank lines are skipped.
 * Run: java PriceServer.java prices.csv port
 */
public class PriceServer {
	public static void main(String[] args) throws Exception {
		Path file = Path.of(args[0]);
		Pattern ask = Pattern.compile(".*PVPC_DD_(\\d{4})(\\d{2})(\\d{2})\\.xls&es");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
		server.createContext("/", x -> {
			Matcher m = ask.matcher(x.getRequestURI().getPath());
			List<String[]> rows = new ArrayList<>();
			if (m.matches()) {
				String day = m.group(1) + "-" + m.group(2) + "-" + m.group(3);
				for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
					String[] f = line.trim().split("\\s*,\\s*");
					if (!line.startsWith("#") && f.length == 5 && f[0].equals(day)) rows.add(f);
				}
			}
			if (rows.isEmpty()) {
				x.sendResponseHeaders(404, -1);
				x.close();
				return;
			}
			rows.sort((a, b) -> Integer.parseInt(a[1]) - Integer.parseInt(b[1]));
			StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n"
					+ "<?mso-application progid=\"Excel.Sheet\"?>\n"
					+ "<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\" "
					+ "xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">\n"
					+ "<Worksheet ss:Name=\"PVPC\"><Table>\n");
			row(s, new String[] {"Fecha", "Hora", "General", "Nocturna", "Veh\u00edculo el\u00e9ctrico"}, 5);
			double[] sum = new double[3];
			for (String[] r : rows) {
				int h = Integer.parseInt(r[1]);
				String[] c = {r[0], String.format(Locale.ROOT, "%02d-%02d", h, h + 1), "", "", ""};
				for (int i = 0; i < 3; i++) {
					double p = Double.parseDouble(r[i + 2]);
					sum[i] += p;
					c[i + 2] = Double.toString(p);
				}
				row(s, c, 2);
			}
			String[] mean = {"Media", "", "", ""};
			for (int i = 0; i < 3; i++) mean[i + 1] = String.format(Locale.ROOT, "%.6f", sum[i] / rows.size());
			row(s, mean, 1);
			byte[] body = s.append("</Table></Worksheet></Workbook>\n").toString().getBytes(StandardCharsets.ISO_8859_1);
			x.getResponseHeaders().set("Content-Type", "application/vnd.ms-excel");
			x.sendResponseHeaders(200, body.length);
			try (OutputStream o = x.getResponseBody()) {
				o.write(body);
			}
		});
		server.start();
		System.out.println("Sirviendo " + file + " en http://127.0.0.1:" + args[1] + "/");
	}

	/** Appends a row: the first texts cells are String cells, the rest Number cells. */
	static void row(StringBuilder s, String[] cells, int texts) {
		s.append("<Row>");
		for (int i = 0; i < cells.length; i++)
			s.append("<Cell><Data ss:Type=\"").append(i < texts ? "String" : "Number").append("\">")
					.append(cells[i]).append("</Data></Cell>");
		s.append("</Row>\n");
	}
}
