package com.syrovia.storm.conf;

import com.syrovia.storm.bootstrap.BootStrap;
import com.syrovia.storm.utils.PropertiesParser;
import com.syrovia.storm.utils.StrUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class ConfigurationImpl implements Configuration {
	private static final long serialVersionUID = 1L;

	/**
	 * 구성 파일로부터 가져온 설정값을 읽는 객체
	 */
	private PropertiesParser cfg;

	/**
	 * Used as a plain string prefix of the conf path, so it needs a trailing separator: "./" gives
	 * "./conf/system.properties".
	 */
	private String HOME = "../";

	private String CONF_PATH = "conf/system.properties";
	private String PROJECT_CONF = "project.properties";
	
	/**
	 * conf 파일에 있는 앞의 {#####만 }로 되어진 prefix 값
	 */
	private Map<Object, Object> conf_prefix = null;

	/**
	 * 설정된 key/value 의 값들을 reference 하고 있는 객체
	 */
	Properties props_ref = null;
	
	/**
	 * 초기화.
	 */
	public ConfigurationImpl() {
		// A load failure is only printed, and cfg then stays null.
		try {
			// The default means h is never null. BootStrap sets HOME to "./" when it is absent, so
			// "../" applies only when this class is used without it.
			String h = System.getProperty(BootStrap.APP_HOME_NAME, "../");
			if (h != null) HOME = h;
			String config_user = System.getProperty(BootStrap.APP_CONFIGURATION);
			if (config_user != null) {
				// CONFIG names a file under conf/, e.g. "dev.properties" loads HOME +
				// "conf/dev.properties".
				CONF_PATH = "conf/" + config_user; 
			}
			initialize( HOME + CONF_PATH );
		} catch (ConfigException e) {
			e.printStackTrace();
		}
	}

	/**
	 * HOME 경로와 설정 파일 이름으로 초기화.
	 * @param props
	 * @param configuration
	 */
	public ConfigurationImpl(String props, String configuration) {
		try {
			// These system properties are process-wide and are read by any later no-argument
			// construction.
			System.setProperty(BootStrap.APP_HOME_NAME, props);
			System.setProperty(BootStrap.APP_CONFIGURATION, configuration);
			
			HOME = props;
			String config_user = configuration;
			if (config_user != null) {
				CONF_PATH = "conf/" + config_user; 
			}
			initialize( HOME + CONF_PATH );
		} catch (ConfigException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 초기화.
	 */
	public ConfigurationImpl(String configuration)  {
		try {
			// A null path ends the JVM.
			if (configuration == null) {
				System.exit(0);
				throw new ConfigException("configuration is null.");
			}
			// Taken as a full path. HOME stays "../", which getRoot and reverseRoot still use.
			CONF_PATH = configuration;
			initialize( CONF_PATH );
		} catch (ConfigException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 설정값중에 해당 값들이 존재하는지 판단.
	 * @param key
	 * @return
	 * @throws ConfigException
	 */
	public boolean contains(String key) throws ConfigException {
		return cfg.containsKey(key);
	}

	/**
	 * 설정값 중에 prefix 값을 가진 것을 따로 넣어놓음.
	 * @param props
	 */
	private void extractConfigPrefix(Properties props) {
		Iterator<Object> it = props.keySet().iterator();
		while(it.hasNext()) {
			String key = (String) it.next();
			String value = props.getProperty(key);

			// Keys wrapped in braces become prefixes, e.g. "{LOG}=logs" turns "{LOG}/app.log" into
			// "logs/app.log". These keys also stay in the loaded properties.
			if (key.startsWith("{") && key.endsWith("}")) {
				conf_prefix.put(key, value);
			}
		}
	}
	
	/**
	 * 해당 설정값이 boolean 인지 판단후 리턴.
	 * @param key
	 * @return
	 */
	public boolean getBooleanProperty(final String key) {
		return cfg.getBooleanProperty(key);
	}
	
	/**
	 * 지정값을 리턴.
	 * @param key
	 * @param base
	 * @return
	 * @throws ConfigException
	 */
	public boolean getBooleanProperty(String key, boolean base) throws ConfigException {
		return cfg.getBooleanProperty(key, base);
	}

	/**
	 * 해당값을 탐색하여 값이 Integer형인지 확인후 리턴.
	 * @param key
	 */
	public int getIntProperty(final String key) {
		return cfg.getIntProperty(key);
	}
	
	/**
	 * 지정된 값을 리턴.
	 * @param key
	 * @param base
	 * @return
	 * @throws ConfigException
	 */
	public int getIntProperty(String key, int base) throws ConfigException {
		return cfg.getIntProperty(key, base);
	}
	
	/**
	 * 현재 시스템의 HOME 이름을 리턴.
	 */
	public String getMainPath() {
		return this.HOME;
	}
	
	/**
	 * 현재 시스템 중에 제일 상위 디렉토리를 리턴.
	 * @return
	 */
	public String getRoot() {
		// Drops one trailing separator: "./" gives ".", "../" gives "..".
		if (this.HOME.endsWith("/") || this.HOME.endsWith("\\")) {
			return this.HOME.substring(0, this.HOME.length() - 1);
		}
		return this.HOME;
	}
	
	/**
	 * 마지막 문자가 / 나 \가 들어있는 경우 삭제
	 * @param path
	 * @return
	 */
	public String removeEndPathSeperator(String path) {
		// Removes only one separator: "a//" gives "a/".
		if (path.endsWith("/") || path.endsWith("\\")) {
			return path.substring(0, path.length() - 1);
		}
		return path;
	}
	
	
	/**
	 * 설정값 중에서 해당 Key 에 대한 value 를 String 타입으로 리턴
	 * @param key
	 * @return
	 */
	public String getStringProperty(final String key) {
		return cfg.getStringProperty(key);
	}
	
	/**
	 * 입력한 값을 탐색후 String형으로 리턴.
	 * @param key
	 * @param base
	 * @return
	 * @throws ConfigException
	 */
	public String getStringProperty(String key, String base) throws ConfigException {
		return cfg.getStringProperty(key, base);
	}
	
	/**
	 * 초기화.
	 * @param props
	 * @throws ConfigException
	 */
	public void initialize(Properties props, boolean add) throws ConfigException {
		Map<Object, Object> temp_prop = new HashMap<Object, Object>();
		
		Iterator<Object> it = props.keySet().iterator();
		while(it.hasNext()) {
			String key = (String) it.next();
			String value = props.getProperty(key);
			// Each value gets at most one prefix replaced; see reversePrefix.
			value = (String)reversePrefix(value);
			temp_prop.put(key, value);
		}
		// add 가 false 이면 새로 만들고, true 이면 기존 값에 추가
		if (!add) props_ref = new Properties();
		// putAll overwrites keys already present, so added project values win over system
		// values.
		props_ref.putAll(temp_prop);
		prepare();

	}
	
	public void prepare() throws ConfigException {
		// The parser is rebuilt after every load so merged values become visible to the getters.
		cfg = new PropertiesParser( this.props_ref );
	}
	
	/**
	 * 초기화.
	 * @param filename
	 * @throws ConfigException
	 */
	public void initialize(String filename) throws ConfigException {
		// Loads at most once per instance; later calls, even with another filename, do nothing.
		if (this.cfg != null) {
			return;
		}
		
        // Prefixes come only from this file. addProjectConfiguration reuses them and does not
        // collect the project file's own.
        this.conf_prefix = new HashMap<Object, Object>();

		InputStream is = null;
		Properties props = new Properties();

		try {
			is = new FileInputStream(new File(filename));
		} catch (FileNotFoundException e) {
			ConfigException initException = new ConfigException(
					"Properties file: '" + filename + "' could not be found.", e);

			throw initException;
		}

		try {
			if (is != null) {
				is = new BufferedInputStream(is);
			} else {
				is = new BufferedInputStream(new FileInputStream(filename));
			}

			props.load(is);
		} catch (IOException ioe) {
			ConfigException initException = new ConfigException(
					"Properties file: '" + filename + "' could not be read.", ioe);

			throw initException;
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
        
		extractConfigPrefix(props);
		
		initialize(props, false);
	}
	
	/**
	 * prefix 값을 실제 값으로 변환. 처음 일치하는 prefix 하나만 치환한다.
	 * @param str
	 * @return
	 */
	public Object reversePrefix(String str) {
		// Keys are tried in HashMap order, so when a value holds two different prefixes, which one
		// gets replaced is not fixed.
		Iterator<Object> it = conf_prefix.keySet().iterator();
		while(it.hasNext()) {
			String key = (String) it.next();
			if (str.indexOf(key) > -1) {
				return StrUtils.replace(str, key, conf_prefix.get(key).toString());
			}
		}
		return str;
	}
	
	/**
	 * {ROOT} 를 Home 경로로 치환. 예를 들어 어떠한 파일에 대한 설정값이
	 * 상대 경로가 아닌 절대경로로 잡혀있을때 사용된다.
	 * @param str
	 * @return
	 */
	public String reverseRoot(String str) {
		// With HOME "./", "{ROOT}/conf/rmi.policy" becomes "./conf/rmi.policy".
		if (str.indexOf(BootStrap.ROOT) > -1) {
			return StrUtils.replace( str, BootStrap.ROOT, getRoot() );
		}
		return str;
	}
	
	/**
	 * HOME 경로를 설정함.
	 * @param new_props
	 */
	public void setMainPath(String new_props) {
		// Loaded values are not reloaded, but later reverseRoot calls use the new root.
		java.lang.System.setProperty(BootStrap.APP_HOME_NAME, new_props);
		HOME = new_props;
	}
	
	public void addProjectConfiguration() throws ConfigException {
		// With HOME "./" and com.syrovia.sor.project "demo", this is
		// "./conf/demo/project.properties". PROJECT_CONF is overwritten with the full path, so
		// call this at most once per instance.
		PROJECT_CONF = this.getRoot() + "/conf/" + this.getStringProperty("com.syrovia.sor.project") + "/" + PROJECT_CONF;
		
		InputStream is = null;
		Properties props = new Properties();

		try {
			is = new FileInputStream(new File(PROJECT_CONF));
		} catch (FileNotFoundException e) {
			ConfigException initException = new ConfigException(
					"project.Properties file: '" + PROJECT_CONF + "' could not be found.", e);

			throw initException;
		}

		try {
			if (is != null) {
				is = new BufferedInputStream(is);
			} else {
				is = new BufferedInputStream(new FileInputStream(PROJECT_CONF));
			}

			props.load(is);
		} catch (IOException ioe) {
			ConfigException initException = new ConfigException(
					"Properties file: '" + PROJECT_CONF + "' could not be read.", ioe);

			throw initException;
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
        
		initialize(props, true);
	}
}
