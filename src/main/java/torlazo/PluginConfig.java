/*
 * Locates a plugin XML configuration file next to the host's configuration file and parses it. It
 * copies the ManufacturerName text found under the element named after the plugin into a static
 * field, which getMaunfactureName then returns. readConfig must run before that getter to replace
 * the built-in default. If it never runs, or the file, the plugin element or the tag is missing,
 * the default stays. All state is static and shared by every caller in the process.
 */
package torlazo;

import com.intel.dcm.core.PluginLogger;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PluginConfig {
	private static final String DcmConfigFile = "com.intel.dcm.configfile";
	private static final String DcmConfigRelativeFilePathInLinux = "conf/user.config.xml";
	private static final String DcmConfigRelativeFilePathInWin = "conf\\user.config.xml";
	private static final String PluginConfigRelativeFilePath = "bin//plugins//";
	private static final String PluginConfigFilename = "TorlaZoConfig.xml";
	/**
	 * Not final: readConfig overwrites it, so its value depends on whether and when that call
	 * succeeded.
	 */
	private static String ManufactureName = "Eaton";
	
	private PluginConfig() {
	}

	public static String getMaunfactureName() {
		return ManufactureName;
	}

	public static void readConfig(String pluginName) throws Exception{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Do not resolve external entities from the configuration file
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setExpandEntityReferences(false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		// Example: a property of /opt/app/conf/user.config.xml becomes
		// /opt/app/bin//plugins//TorlaZoConfig.xml; without the property, the bare file name is
		// resolved against the working directory.
		String DcmConfigPath = System.getProperty(DcmConfigFile);
		String PluginConfigPath;
		if (DcmConfigPath != null) {
			if (DcmConfigPath.contains(DcmConfigRelativeFilePathInWin)) {
				PluginConfigPath = DcmConfigPath.replace(DcmConfigRelativeFilePathInWin,	PluginConfigRelativeFilePath);
			} else {
				PluginConfigPath = DcmConfigPath.replace(DcmConfigRelativeFilePathInLinux, PluginConfigRelativeFilePath);
			}
			PluginConfigPath = PluginConfigPath.concat(PluginConfigFilename);
		} else {
			PluginConfigPath = PluginConfigFilename;
		}
		Document doc;
		// Parse failures are logged and swallowed, so callers only see exceptions thrown while
		// setting up the parser above.
		try {
			doc = builder.parse(new File(PluginConfigPath));
		} catch (Exception e) {
			PluginLogger.error("Fail to read " + pluginName + " configuration file: " + PluginConfigPath);
			PluginLogger.error(e.getClass().getName());
			return;
		}

		doc.normalize();
		NodeList links = doc.getElementsByTagName(pluginName);
		if (links.getLength() == 0) {
			PluginLogger.trace("Missing TorlaZoConfig setting: " + pluginName + " configuration file");
			return;
		}
		// Only the first element with the plugin's tag is read; any later ones are ignored.
		Node configNode = links.item(0);
		Node node;
		if (configNode.getNodeType() == Node.ELEMENT_NODE) {
			node = getChildNodeByTagName("ManufacturerName", configNode, true);
			if (node != null) {
				ManufactureName = node.getTextContent();
			}
		}
	}

	/**
	 * Scans only direct element children, matching the tag case-insensitively. With chkUnique
	 * false it returns the first match. With it true, a second match logs an error and yields
	 * null, and no match also yields null.
	 */
	private static Node getChildNodeByTagName(String sTag, Node parentNode, boolean chkUnique) {
		Node node;
		Node retNode = null;
		for (node = parentNode.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				if (node.getNodeName().equalsIgnoreCase(sTag)) {
					if (retNode != null) {
						PluginLogger.error("Invalid configuration. Bad " + sTag + " number below parent entry");
						return null;
					}
					retNode = node;
					if (chkUnique == false)
						return retNode;
				}
			}
		}
		return retNode;
	}
}
