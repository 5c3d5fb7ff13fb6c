/*
 * Runs an embedded H2 database as two servers, a TCP server and a web console, each built from
 * comma-separated options taken from the configuration or from fixed defaults. start calls
 * tcpStart and then webStart, and each method stores its server in a field. getStatus and stop
 * read both fields, so both servers must have been created first. A SQL or configuration failure
 * is printed and swallowed, and the field is left as it was. main passes no configuration, so both
 * servers use their defaults.
 */
package com.syrovia.storm.handler.database;

import com.syrovia.storm.conf.ConfigException;
import com.syrovia.storm.conf.Configuration;
import com.syrovia.storm.utils.StrUtils;

import java.io.PrintStream;
import java.sql.SQLException;

import org.h2.tools.Server;

public class DatabaseServer {
  
  private Configuration config;
  private Server tcp_server;
  private Server web_server;
  
  public DatabaseServer(Configuration config) {
    this.config = config;
  }
  
  public String getStatus() {
    return tcp_server.getStatus()+"\n"+web_server.getStatus();
  }
  
  public void tcpStart() {
    try {
      if(config!=null && config.contains("com.syrovia.commons.app.db.tcp.args")) {
        String tcpArgs = config.getStringProperty("com.syrovia.commons.app.db.tcp.args");
        // The configured value has reverseRoot applied and is then split on commas into H2
        // options. Without config or the key, the defaults below apply: local connections only,
        // and a shutdown password made for this start (stop() needs none).
        String rtcpArgs = config.reverseRoot(tcpArgs);
        String tcpOptions[] = StrUtils.split(rtcpArgs, ",", true);
        tcp_server = Server.createTcpServer(tcpOptions);
      } else {
        // The defaults use /database/ as the base directory, the same as the web console default
        // below.
        tcp_server = Server.createTcpServer(
          new String[]{
            "-tcpPassword", java.util.UUID.randomUUID().toString(), "-tcp", "-tcpShutdown", "tcp://localhost:9092", "-baseDir", "/database/"
          }
        );
      }
      tcp_server.setOut(new PrintStream(System.out));
      tcp_server.start();
    } catch (SQLException e) {
      e.printStackTrace();
    } catch (ConfigException e) {
      e.printStackTrace();
    }
  }
  
  public void webStart() {
    try {
      if(config!=null && config.contains("com.syrovia.commons.app.db.web.args")) {
        String webArgs = config.getStringProperty("com.syrovia.commons.app.db.web.args");
        String rwebArgs = config.reverseRoot(webArgs);
        String webOptions[] = StrUtils.split(rwebArgs, ",", true);
        web_server = Server.createWebServer(webOptions);
      } else {
        // The H2 "-browser" option opens a browser on the console when the server starts.
        web_server = Server.createWebServer(
            new String[]{
              "-web","-browser","-baseDir","/database/"
          }
        );
      }
      web_server.setOut(new PrintStream(System.out));
      web_server.start();
    } catch (SQLException e) {
      e.printStackTrace();
    } catch (ConfigException e) {
      e.printStackTrace();
    }
  }
  
  public void start() {
    tcpStart();
    webStart();
  }
  
  public void stop() {
    // Requires that tcpStart and webStart have both created their servers.
    tcp_server.stop();
    web_server.stop();
  }
  
  public static void main(String[] args) {
    // With a null configuration both starts take their defaults; here the web console starts
    // before TCP, the reverse of start().
    DatabaseServer dserver = new DatabaseServer(null);
    dserver.webStart();
    dserver.tcpStart();
    
    System.out.println(dserver.getStatus());
  }
}
