/*
 * Builds a node so that PluginConfig.readConfig runs against a temporary install: the plug-in XML
 * sits in bin/plugins, and the host config property points at conf/user.config.xml under the same
 * root. The assertions expect the first name read, Acme, to stay through later files.
 */
package torlazo;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PluginConfigTest {
	@Rule
	public TemporaryFolder dcm = new TemporaryFolder();

	private String createNode(String element) throws Exception {
		File file = new File(dcm.getRoot(), "bin/plugins/TorlaZoConfig.xml");
		file.getParentFile().mkdirs();
		if (element != null)
			Files.writeString(file.toPath(), "<TorlaZoConfig><LenovoPdu>" + element + "</LenovoPdu></TorlaZoConfig>");
		else
			file.delete();
		System.setProperty("com.intel.dcm.configfile", dcm.getRoot() + "/conf/user.config.xml");
		// Passing a null SNMP session is enough here, since the constructor only stores it.
		new LenovoPduNodeMgmt("127.0.0.1", 1, null);
		return PluginConfig.getMaunfactureName();
	}

	@Test
	public void manufacturerFromFileBesideHostConfig() throws Exception {
		assertEquals("Acme", createNode("<ManufacturerName>Acme</ManufacturerName>"));
		assertEquals("Acme", createNode("<ManufacturerName>A</ManufacturerName><ManufacturerName>B</ManufacturerName>"));
		// Null deletes the file, yet Acme is still expected, as it is above when the file lists A
		// and B.
		assertEquals("Acme", createNode(null));
	}
}
