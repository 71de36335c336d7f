// Stand-in for the Nashorn factory that Java 8 had built in: hands on to the standalone Nashorn engine.
package jdk.nashorn.api.scripting;

import javax.script.ScriptEngine;

public class NashornScriptEngineFactory {
    public ScriptEngine getScriptEngine() { return new org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory().getScriptEngine(); }
}
