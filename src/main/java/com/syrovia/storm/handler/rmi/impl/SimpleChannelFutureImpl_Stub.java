/*
 * Serves as the client-side proxy for a remote SORChannelFuture object. Each public method packs
 * its arguments into an Object array and hands them to the RemoteRef kept by the stub, together
 * with a cached reflective Method and a fixed long hash. A static initializer resolves those
 * Method objects once, by name and exact parameter types, on either SORChannelFuture or
 * SORChannelSink. It caches the Class objects it loads in package-level fields through class$.
 * Replies come back as Object and are cast or unboxed to each declared return type. Every
 * forwarding method rethrows runtime exceptions and RemoteException unchanged, and build also
 * passes ConfigException through; any other checked exception is wrapped in UnexpectedException.
 */
package com.syrovia.storm.handler.rmi.impl;

import com.syrovia.storm.conf.ConfigException;
import com.syrovia.storm.conf.Configuration;
import com.syrovia.storm.handler.rmi.env.AbstractChannelFutureProvider;
import com.syrovia.storm.handler.rmi.env.SORChannelFuture;
import com.syrovia.storm.sor.SORGraphConnection;
import com.syrovia.storm.sor.model.Resource;
import com.syrovia.storm.sor.model.Statement;
import com.syrovia.storm.sor.model.URI;
import com.syrovia.storm.sor.model.Value;
import com.syrovia.storm.sor.ontology.SOROntModel;
import com.syrovia.storm.sor.query.QueryLanguage;
import com.syrovia.storm.utils.iterator.CloseableIteration;

import java.io.File;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Iterator;
import java.util.Map;

/**
 * Extending RemoteStub supplies the inherited ref field, along with RemoteObject's equals,
 * hashCode and toString, which are based on that reference. Implementing SORChannelFuture lets
 * callers hold this object wherever that interface is expected, while every call actually crosses
 * to the remote object. The stub keeps no state of its own beyond the reference.
 */
public final class SimpleChannelFutureImpl_Stub
    extends RemoteStub implements SORChannelFuture {

    /**
     * Fixed serialization version for the stub class. The stub is serialized along with its remote
     * reference when it is passed between JVMs, so both sides must see the same value.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Holds one reflective Method per remote operation, filled once by the static initializer and
     * never reassigned. The numeric suffix only tells apart overloads that share a name; for
     * example, addStatements_0 through addStatements_5 are six different parameter lists. Each
     * field is passed to ref.invoke by exactly one forwarding method below.
     */
    private static Method $method_addStatements_0;
    private static Method $method_addStatements_1;
    /**
     * Indexes 0 and 1 of addStatements are looked up on SORChannelSink, while 2 to 5 are looked up
     * on SORChannelFuture. The initializer decides which interface each lookup searches.
     */
    private static Method $method_addStatements_2;
    private static Method $method_addStatements_3;
    private static Method $method_addStatements_4;
    private static Method $method_addStatements_5;
    private static Method $method_applyIndexReader_6;
    /**
     * Paired with $method_getBeginSize_32. Both are resolved on SORChannelSink and both exchange
     * an int with the remote side.
     */
    private static Method $method_begin_7;
    private static Method $method_build_8;
    private static Method $method_changeSORGraph_9;
    /**
     * clear_10 takes no arguments and clear_11 takes one Resource. The two fields let the stub
     * send the matching overload.
     */
    private static Method $method_clear_10;
    private static Method $method_clear_11;
    private static Method $method_clearNamespaces_12;
    private static Method $method_closeRepositoryConnection_13;
    private static Method $method_commit_14;
    /**
     * The two commit overloads are kept apart by these fields: one has no parameters, the other
     * has two booleans.
     */
    private static Method $method_commit_15;
    /**
     * Four createTransformer variants, each with a different mix of String, boolean and String[]
     * parameters.
     */
    private static Method $method_createTransformer_16;
    private static Method $method_createTransformer_17;
    private static Method $method_createTransformer_18;
    private static Method $method_createTransformer_19;
    /**
     * The evaluate family runs from here through evaluateTupleQuery_31. Each name has a plain form
     * and a form with an extra trailing boolean, except evaluateIndex, which has a single form.
     */
    private static Method $method_evaluate_20;
    private static Method $method_evaluate_21;
    private static Method $method_evaluate_22;
    private static Method $method_evaluateAsk_23;
    private static Method $method_evaluateAsk_24;
    private static Method $method_evaluateConstruct_25;
    private static Method $method_evaluateConstruct_26;
    private static Method $method_evaluateDescribe_27;
    private static Method $method_evaluateDescribe_28;
    private static Method $method_evaluateIndex_29;
    private static Method $method_evaluateTupleQuery_30;
    private static Method $method_evaluateTupleQuery_31;
    private static Method $method_getBeginSize_32;
    private static Method $method_getChannelFuture_33;
    private static Method $method_getConfiguration_34;
    private static Method $method_getContextIDs_35;
    private static Method $method_getDefaultNamespace_36;
    private static Method $method_getNamespace_37;
    private static Method $method_getNamespaces_38;
    private static Method $method_getOntSchema_39;
    private static Method $method_getQuery_40;
    private static Method $method_getRemoteChannelFuture_41;
    private static Method $method_getSORGraphConnection_42;
    private static Method $method_getSOROptionFile_43;
    /**
     * Three getStatements overloads, followed by two hasStatement overloads. All five start with
     * the same Resource, URI and Value parameters.
     */
    private static Method $method_getStatements_44;
    private static Method $method_getStatements_45;
    private static Method $method_getStatements_46;
    private static Method $method_hasStatement_47;
    private static Method $method_hasStatement_48;
    private static Method $method_initializeQuery_49;
    private static Method $method_initializeSORConfiguration_50;
    private static Method $method_isAlive_51;
    private static Method $method_isAutoCommit_52;
    private static Method $method_isOpenedRepository_53;
    private static Method $method_loadOntSchemaFile_54;
    private static Method $method_loadOntSchemaFile_55;
    /**
     * Seven loadOntology overloads, indexes 56 to 62, all resolved on SORChannelSink.
     */
    private static Method $method_loadOntology_56;
    private static Method $method_loadOntology_57;
    private static Method $method_loadOntology_58;
    private static Method $method_loadOntology_59;
    private static Method $method_loadOntology_60;
    private static Method $method_loadOntology_61;
    private static Method $method_loadOntology_62;
    private static Method $method_makeIndex_63;
    private static Method $method_makeIndex_64;
    private static Method $method_makeIndex_65;
    private static Method $method_rebuildIndex_66;
    /**
     * remove_67 to remove_72 cover six parameter lists: the Resource, URI and Value triple,
     * Statement, and Iterator, each with and without a trailing Resource.
     */
    private static Method $method_remove_67;
    private static Method $method_remove_68;
    private static Method $method_remove_69;
    private static Method $method_remove_70;
    private static Method $method_remove_71;
    private static Method $method_remove_72;
    private static Method $method_removeNamespace_73;
    private static Method $method_restartGraphEngine_74;
    private static Method $method_restartSORWebserver_75;
    private static Method $method_rollback_76;
    private static Method $method_runTransformer_77;
    private static Method $method_setAutoCommit_78;
    private static Method $method_setIncludedInferred_79;
    private static Method $method_setNamespace_80;
    private static Method $method_setNsPrefixes_81;
    private static Method $method_setSOROptions_82;
    /**
     * The start and stop fields from here down to stopTransformer_98 all take no arguments, except
     * startGraphEngine_86, which takes one boolean.
     */
    private static Method $method_start_83;
    private static Method $method_startDatabaseServer_84;
    private static Method $method_startGraphEngine_85;
    private static Method $method_startGraphEngine_86;
    private static Method $method_startHttpServer_87;
    private static Method $method_startSORWebserver_88;
    private static Method $method_startScheduler_89;
    private static Method $method_startSocketEngine_90;
    private static Method $method_stop_91;
    private static Method $method_stopDatabaseServer_92;
    private static Method $method_stopGraphEngine_93;
    private static Method $method_stopHttpServer_94;
    private static Method $method_stopSORWebserver_95;
    private static Method $method_stopScheduler_96;
    private static Method $method_stopSocketEngine_97;
    private static Method $method_stopTransformer_98;
    
    /**
     * Lazily filled Class cache. Each field starts as null. The first lookup that needs the type
     * loads it through class$ and stores it, so later lookups in the static initializer reuse the
     * same Class object instead of calling Class.forName again.
     */
    static Class class$java$util$Iterator;
    /**
     * SORChannelSink is not imported by this file. It is reached only by name through this cached
     * field, and many of the Method objects are looked up on it rather than on SORChannelFuture.
     */
    static Class class$com$syrovia$storm$sor$bridge$SORChannelSink;
    static Class class$com$syrovia$storm$sor$model$Resource;
    static Class class$com$syrovia$storm$sor$model$URI;
    static Class class$com$syrovia$storm$sor$model$Value;
    /**
     * Cache for the SORChannelFuture interface, the other type that Method lookups search.
     */
    static Class class$com$syrovia$storm$handler$rmi$env$SORChannelFuture;
    static Class class$com$syrovia$storm$sor$model$Statement;
    static Class class$java$lang$String;
    /**
     * Holds the Class for String[]. It is loaded through the JVM binary name of a String array
     * because the createTransformer overloads take a String array parameter.
     */
    static Class array$Ljava$lang$String;
    static Class class$com$syrovia$storm$sor$query$QueryLanguage;
    static Class class$java$io$File;
    static Class class$java$util$Map;
    
    // Resolves every remote method once; looked-up classes are cached in the class$ fields.
    static {
	// Runs once, when the class is initialized. The JVM runs a class initializer on a single
	// thread, so the check-and-store on each class$ field inside it needs no locking.
	try {
	    // Each ternary returns the cached Class, and calls class$ only when the field is still
	    // null, storing the result for the next use. getMethod then needs the exact parameter
	    // types in declaration order, so listing Resource, URI and Value in another order would
	    // fail the lookup with NoSuchMethodException.
	    $method_addStatements_0 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("addStatements", new Class[] { ((class$com$syrovia$storm$sor$model$Resource != null) ? class$com$syrovia$storm$sor$model$Resource : (class$com$syrovia$storm$sor$model$Resource = class$("com.syrovia.storm.sor.model.Resource"))), ((class$com$syrovia$storm$sor$model$URI != null) ? class$com$syrovia$storm$sor$model$URI : (class$com$syrovia$storm$sor$model$URI = class$("com.syrovia.storm.sor.model.URI"))), ((class$com$syrovia$storm$sor$model$Value != null) ? class$com$syrovia$storm$sor$model$Value : (class$com$syrovia$storm$sor$model$Value = class$("com.syrovia.storm.sor.model.Value"))) });
	    // Same lookup with a trailing Resource. Overloads are told apart only by these parameter
	    // arrays, so this entry and the previous one must differ exactly as the two matching
	    // addStatements methods below differ.
	    $method_addStatements_1 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("addStatements", new Class[] { ((class$com$syrovia$storm$sor$model$Resource != null) ? class$com$syrovia$storm$sor$model$Resource : (class$com$syrovia$storm$sor$model$Resource = class$("com.syrovia.storm.sor.model.Resource"))), ((class$com$syrovia$storm$sor$model$URI != null) ? class$com$syrovia$storm$sor$model$URI : (class$com$syrovia$storm$sor$model$URI = class$("com.syrovia.storm.sor.model.URI"))), ((class$com$syrovia$storm$sor$model$Value != null) ? class$com$syrovia$storm$sor$model$Value : (class$com$syrovia$storm$sor$model$Value = class$("com.syrovia.storm.sor.model.Value"))), ((class$com$syrovia$storm$sor$model$Resource != null) ? class$com$syrovia$storm$sor$model$Resource : (class$com$syrovia$storm$sor$model$Resource = class$("com.syrovia.storm.sor.model.Resource"))) });
	    // First lookup made on SORChannelFuture instead of SORChannelSink. getMethod succeeds when
	    // the searched type has a public method with this name and parameter list, including one
	    // it inherits.
	    $method_addStatements_2 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("addStatements", new Class[] { ((class$com$syrovia$storm$sor$model$Statement != null) ? class$com$syrovia$storm$sor$model$Statement : (class$com$syrovia$storm$sor$model$Statement = class$("com.syrovia.storm.sor.model.Statement"))) });
	    $method_addStatements_3 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("addStatements", new Class[] { ((class$com$syrovia$storm$sor$model$Statement != null) ? class$com$syrovia$storm$sor$model$Statement : (class$com$syrovia$storm$sor$model$Statement = class$("com.syrovia.storm.sor.model.Statement"))), ((class$com$syrovia$storm$sor$model$Resource != null) ? class$com$syrovia$storm$sor$model$Resource : (class$com$syrovia$storm$sor$model$Resource = class$("com.syrovia.storm.sor.model.Resource"))) });
	    // A single String parameter, found through the java.lang.String cache that many later
	    // lookups also reuse.
	    $method_addStatements_4 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("addStatements", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))) });
	    $method_addStatements_5 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("addStatements", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))) });
	    // An empty Class array selects the no-argument overload. applyIndexReader has only this
	    // one form.
	    $method_applyIndexReader_6 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("applyIndexReader", new Class[] {  });
	    // Primitive parameters are matched with Integer.TYPE, the int class, not Integer.class, so
	    // this resolves begin(int). The stub later pairs its boxed argument with this int
	    // parameter type.
	    $method_begin_7 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("begin", new Class[] { Integer.TYPE });
	    $method_build_8 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("build", new Class[] {  });
	    $method_changeSORGraph_9 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("changeSORGraph", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))) });
	    // Empty parameter array, so this picks clear() and not clear(Resource) on the next line.
	    $method_clear_10 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("clear", new Class[] {  });
	    $method_clear_11 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("clear", new Class[] { ((class$com$syrovia$storm$sor$model$Resource != null) ? class$com$syrovia$storm$sor$model$Resource : (class$com$syrovia$storm$sor$model$Resource = class$("com.syrovia.storm.sor.model.Resource"))) });
	    $method_clearNamespaces_12 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("clearNamespaces", new Class[] {  });
	    $method_closeRepositoryConnection_13 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("closeRepositoryConnection", new Class[] {  });
	    $method_commit_14 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("commit", new Class[] {  });
	    // Two Boolean.TYPE entries pick commit(boolean, boolean) apart from the no-argument commit
	    // on the line above.
	    $method_commit_15 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("commit", new Class[] { Boolean.TYPE, Boolean.TYPE });
	    // The String[] type comes from the array$Ljava$lang$String cache. This overload takes
	    // String, String, boolean and String[], and is one of the four createTransformer variants.
	    $method_createTransformer_16 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("createTransformer", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), Boolean.TYPE, ((array$Ljava$lang$String != null) ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))) });
	    $method_createTransformer_17 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("createTransformer", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((array$Ljava$lang$String != null) ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))) });
	    $method_createTransformer_18 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("createTransformer", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), Boolean.TYPE, ((array$Ljava$lang$String != null) ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))) });
	    $method_createTransformer_19 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("createTransformer", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((array$Ljava$lang$String != null) ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))) });
	    // Three evaluate overloads follow: (String, QueryLanguage), (String, QueryLanguage,
	    // boolean) and (String, boolean). Only the parameter arrays tell them apart.
	    $method_evaluate_20 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("evaluate", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$com$syrovia$storm$sor$query$QueryLanguage != null) ? class$com$syrovia$storm$sor$query$QueryLanguage : (class$com$syrovia$storm$sor$query$QueryLanguage = class$("com.syrovia.storm.sor.query.QueryLanguage"))) });
	    $method_evaluate_21 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("evaluate", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$com$syrovia$storm$sor$query$QueryLanguage != null) ? class$com$syrovia$storm$sor$query$QueryLanguage : (class$com$syrovia$storm$sor$query$QueryLanguage = class$("com.syrovia.storm.sor.query.QueryLanguage"))), Boolean.TYPE });
	    $method_evaluate_22 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("evaluate", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), Boolean.TYPE });
	    $method_evaluateAsk_23 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("evaluateAsk", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$com$syrovia$storm$sor$query$QueryLanguage != null) ? class$com$syrovia$storm$sor$query$QueryLanguage : (class$com$syrovia$storm$sor$query$QueryLanguage = class$("com.syrovia.storm.sor.query.QueryLanguage"))) });
	    $method_evaluateAsk_24 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("evaluateAsk", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$com$syrovia$storm$sor$query$QueryLanguage != null) ? class$com$syrovia$storm$sor$query$QueryLanguage : (class$com$syrovia$storm$sor$query$QueryLanguage = class$("com.syrovia.storm.sor.query.QueryLanguage"))), Boolean.TYPE });
	    $method_evaluateConstruct_25 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("evaluateConstruct", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$com$syrovia$storm$sor$query$QueryLanguage != null) ? class$com$syrovia$storm$sor$query$QueryLanguage : (class$com$syrovia$storm$sor$query$QueryLanguage = class$("com.syrovia.storm.sor.query.QueryLanguage"))) });
	    $method_evaluateConstruct_26 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("evaluateConstruct", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$com$syrovia$storm$sor$query$QueryLanguage != null) ? class$com$syrovia$storm$sor$query$QueryLanguage : (class$com$syrovia$storm$sor$query$QueryLanguage = class$("com.syrovia.storm.sor.query.QueryLanguage"))), Boolean.TYPE });
	    $method_evaluateDescribe_27 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("evaluateDescribe", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$com$syrovia$storm$sor$query$QueryLanguage != null) ? class$com$syrovia$storm$sor$query$QueryLanguage : (class$com$syrovia$storm$sor$query$QueryLanguage = class$("com.syrovia.storm.sor.query.QueryLanguage"))) });
	    $method_evaluateDescribe_28 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("evaluateDescribe", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$com$syrovia$storm$sor$query$QueryLanguage != null) ? class$com$syrovia$storm$sor$query$QueryLanguage : (class$com$syrovia$storm$sor$query$QueryLanguage = class$("com.syrovia.storm.sor.query.QueryLanguage"))), Boolean.TYPE });
	    // evaluateIndex has a single form taking one String, so it has only this one Method field.
	    $method_evaluateIndex_29 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("evaluateIndex", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))) });
	    $method_evaluateTupleQuery_30 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("evaluateTupleQuery", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$com$syrovia$storm$sor$query$QueryLanguage != null) ? class$com$syrovia$storm$sor$query$QueryLanguage : (class$com$syrovia$storm$sor$query$QueryLanguage = class$("com.syrovia.storm.sor.query.QueryLanguage"))) });
	    $method_evaluateTupleQuery_31 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("evaluateTupleQuery", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$com$syrovia$storm$sor$query$QueryLanguage != null) ? class$com$syrovia$storm$sor$query$QueryLanguage : (class$com$syrovia$storm$sor$query$QueryLanguage = class$("com.syrovia.storm.sor.query.QueryLanguage"))), Boolean.TYPE });
	    // Empty parameter list on SORChannelSink. getBeginSize pairs with begin(int) above.
	    $method_getBeginSize_32 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("getBeginSize", new Class[] {  });
	    $method_getChannelFuture_33 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("getChannelFuture", new Class[] {  });
	    $method_getConfiguration_34 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("getConfiguration", new Class[] {  });
	    $method_getContextIDs_35 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("getContextIDs", new Class[] {  });
	    $method_getDefaultNamespace_36 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("getDefaultNamespace", new Class[] {  });
	    $method_getNamespace_37 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("getNamespace", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))) });
	    $method_getNamespaces_38 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("getNamespaces", new Class[] {  });
	    $method_getOntSchema_39 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("getOntSchema", new Class[] {  });
	    $method_getQuery_40 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("getQuery", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))) });
	    $method_getRemoteChannelFuture_41 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("getRemoteChannelFuture", new Class[] {  });
	    $method_getSORGraphConnection_42 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("getSORGraphConnection", new Class[] {  });
	    $method_getSOROptionFile_43 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("getSOROptionFile", new Class[] {  });
	    // getStatements has three overloads on SORChannelSink. They grow from (Resource, URI,
	    // Value) by adding a boolean and then a Resource, and the same base triple recurs for
	    // hasStatement and remove.
	    $method_getStatements_44 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("getStatements", new Class[] { ((class$com$syrovia$storm$sor$model$Resource != null) ? class$com$syrovia$storm$sor$model$Resource : (class$com$syrovia$storm$sor$model$Resource = class$("com.syrovia.storm.sor.model.Resource"))), ((class$com$syrovia$storm$sor$model$URI != null) ? class$com$syrovia$storm$sor$model$URI : (class$com$syrovia$storm$sor$model$URI = class$("com.syrovia.storm.sor.model.URI"))), ((class$com$syrovia$storm$sor$model$Value != null) ? class$com$syrovia$storm$sor$model$Value : (class$com$syrovia$storm$sor$model$Value = class$("com.syrovia.storm.sor.model.Value"))) });
	    $method_getStatements_45 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("getStatements", new Class[] { ((class$com$syrovia$storm$sor$model$Resource != null) ? class$com$syrovia$storm$sor$model$Resource : (class$com$syrovia$storm$sor$model$Resource = class$("com.syrovia.storm.sor.model.Resource"))), ((class$com$syrovia$storm$sor$model$URI != null) ? class$com$syrovia$storm$sor$model$URI : (class$com$syrovia$storm$sor$model$URI = class$("com.syrovia.storm.sor.model.URI"))), ((class$com$syrovia$storm$sor$model$Value != null) ? class$com$syrovia$storm$sor$model$Value : (class$com$syrovia$storm$sor$model$Value = class$("com.syrovia.storm.sor.model.Value"))), Boolean.TYPE });
	    $method_getStatements_46 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("getStatements", new Class[] { ((class$com$syrovia$storm$sor$model$Resource != null) ? class$com$syrovia$storm$sor$model$Resource : (class$com$syrovia$storm$sor$model$Resource = class$("com.syrovia.storm.sor.model.Resource"))), ((class$com$syrovia$storm$sor$model$URI != null) ? class$com$syrovia$storm$sor$model$URI : (class$com$syrovia$storm$sor$model$URI = class$("com.syrovia.storm.sor.model.URI"))), ((class$com$syrovia$storm$sor$model$Value != null) ? class$com$syrovia$storm$sor$model$Value : (class$com$syrovia$storm$sor$model$Value = class$("com.syrovia.storm.sor.model.Value"))), Boolean.TYPE, ((class$com$syrovia$storm$sor$model$Resource != null) ? class$com$syrovia$storm$sor$model$Resource : (class$com$syrovia$storm$sor$model$Resource = class$("com.syrovia.storm.sor.model.Resource"))) });
	    // hasStatement has no plain three-argument form here. Both of its lookups already include
	    // the boolean.
	    $method_hasStatement_47 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("hasStatement", new Class[] { ((class$com$syrovia$storm$sor$model$Resource != null) ? class$com$syrovia$storm$sor$model$Resource : (class$com$syrovia$storm$sor$model$Resource = class$("com.syrovia.storm.sor.model.Resource"))), ((class$com$syrovia$storm$sor$model$URI != null) ? class$com$syrovia$storm$sor$model$URI : (class$com$syrovia$storm$sor$model$URI = class$("com.syrovia.storm.sor.model.URI"))), ((class$com$syrovia$storm$sor$model$Value != null) ? class$com$syrovia$storm$sor$model$Value : (class$com$syrovia$storm$sor$model$Value = class$("com.syrovia.storm.sor.model.Value"))), Boolean.TYPE });
	    $method_hasStatement_48 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("hasStatement", new Class[] { ((class$com$syrovia$storm$sor$model$Resource != null) ? class$com$syrovia$storm$sor$model$Resource : (class$com$syrovia$storm$sor$model$Resource = class$("com.syrovia.storm.sor.model.Resource"))), ((class$com$syrovia$storm$sor$model$URI != null) ? class$com$syrovia$storm$sor$model$URI : (class$com$syrovia$storm$sor$model$URI = class$("com.syrovia.storm.sor.model.URI"))), ((class$com$syrovia$storm$sor$model$Value != null) ? class$com$syrovia$storm$sor$model$Value : (class$com$syrovia$storm$sor$model$Value = class$("com.syrovia.storm.sor.model.Value"))), Boolean.TYPE, ((class$com$syrovia$storm$sor$model$Resource != null) ? class$com$syrovia$storm$sor$model$Resource : (class$com$syrovia$storm$sor$model$Resource = class$("com.syrovia.storm.sor.model.Resource"))) });
	    $method_initializeQuery_49 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("initializeQuery", new Class[] {  });
	    $method_initializeSORConfiguration_50 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("initializeSORConfiguration", new Class[] {  });
	    $method_isAlive_51 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("isAlive", new Class[] {  });
	    $method_isAutoCommit_52 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("isAutoCommit", new Class[] {  });
	    $method_isOpenedRepository_53 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("isOpenedRepository", new Class[] {  });
	    // Two loadOntSchemaFile overloads, with two and three String parameters. Since every
	    // parameter is a String, only the count separates them.
	    $method_loadOntSchemaFile_54 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("loadOntSchemaFile", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))) });
	    $method_loadOntSchemaFile_55 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("loadOntSchemaFile", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))) });
	    // Seven loadOntology overloads are resolved from here through $method_loadOntology_62.
	    // They mix File-first and String-first parameter lists, and the File ones use the
	    // class$java$io$File cache.
	    $method_loadOntology_56 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("loadOntology", new Class[] {  });
	    $method_loadOntology_57 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("loadOntology", new Class[] { ((class$java$io$File != null) ? class$java$io$File : (class$java$io$File = class$("java.io.File"))) });
	    $method_loadOntology_58 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("loadOntology", new Class[] { ((class$java$io$File != null) ? class$java$io$File : (class$java$io$File = class$("java.io.File"))), ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))) });
	    $method_loadOntology_59 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("loadOntology", new Class[] { ((class$java$io$File != null) ? class$java$io$File : (class$java$io$File = class$("java.io.File"))), ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))) });
	    $method_loadOntology_60 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("loadOntology", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))) });
	    $method_loadOntology_61 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("loadOntology", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))) });
	    $method_loadOntology_62 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("loadOntology", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))) });
	    // makeIndex takes zero, one or two String arguments across its three overloads.
	    $method_makeIndex_63 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("makeIndex", new Class[] {  });
	    $method_makeIndex_64 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("makeIndex", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))) });
	    $method_makeIndex_65 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("makeIndex", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))) });
	    $method_rebuildIndex_66 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("rebuildIndex", new Class[] {  });
	    // remove_67 and remove_68 are looked up on SORChannelSink. The Statement and Iterator
	    // variants that follow are looked up on SORChannelFuture.
	    $method_remove_67 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("remove", new Class[] { ((class$com$syrovia$storm$sor$model$Resource != null) ? class$com$syrovia$storm$sor$model$Resource : (class$com$syrovia$storm$sor$model$Resource = class$("com.syrovia.storm.sor.model.Resource"))), ((class$com$syrovia$storm$sor$model$URI != null) ? class$com$syrovia$storm$sor$model$URI : (class$com$syrovia$storm$sor$model$URI = class$("com.syrovia.storm.sor.model.URI"))), ((class$com$syrovia$storm$sor$model$Value != null) ? class$com$syrovia$storm$sor$model$Value : (class$com$syrovia$storm$sor$model$Value = class$("com.syrovia.storm.sor.model.Value"))) });
	    $method_remove_68 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("remove", new Class[] { ((class$com$syrovia$storm$sor$model$Resource != null) ? class$com$syrovia$storm$sor$model$Resource : (class$com$syrovia$storm$sor$model$Resource = class$("com.syrovia.storm.sor.model.Resource"))), ((class$com$syrovia$storm$sor$model$URI != null) ? class$com$syrovia$storm$sor$model$URI : (class$com$syrovia$storm$sor$model$URI = class$("com.syrovia.storm.sor.model.URI"))), ((class$com$syrovia$storm$sor$model$Value != null) ? class$com$syrovia$storm$sor$model$Value : (class$com$syrovia$storm$sor$model$Value = class$("com.syrovia.storm.sor.model.Value"))), ((class$com$syrovia$storm$sor$model$Resource != null) ? class$com$syrovia$storm$sor$model$Resource : (class$com$syrovia$storm$sor$model$Resource = class$("com.syrovia.storm.sor.model.Resource"))) });
	    $method_remove_69 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("remove", new Class[] { ((class$com$syrovia$storm$sor$model$Statement != null) ? class$com$syrovia$storm$sor$model$Statement : (class$com$syrovia$storm$sor$model$Statement = class$("com.syrovia.storm.sor.model.Statement"))) });
	    $method_remove_70 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("remove", new Class[] { ((class$com$syrovia$storm$sor$model$Statement != null) ? class$com$syrovia$storm$sor$model$Statement : (class$com$syrovia$storm$sor$model$Statement = class$("com.syrovia.storm.sor.model.Statement"))), ((class$com$syrovia$storm$sor$model$Resource != null) ? class$com$syrovia$storm$sor$model$Resource : (class$com$syrovia$storm$sor$model$Resource = class$("com.syrovia.storm.sor.model.Resource"))) });
	    // Matches remove(Iterator) by the raw java.util.Iterator type, which is also the raw
	    // parameter type the stub method declares.
	    $method_remove_71 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("remove", new Class[] { ((class$java$util$Iterator != null) ? class$java$util$Iterator : (class$java$util$Iterator = class$("java.util.Iterator"))) });
	    $method_remove_72 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("remove", new Class[] { ((class$java$util$Iterator != null) ? class$java$util$Iterator : (class$java$util$Iterator = class$("java.util.Iterator"))), ((class$com$syrovia$storm$sor$model$Resource != null) ? class$com$syrovia$storm$sor$model$Resource : (class$com$syrovia$storm$sor$model$Resource = class$("com.syrovia.storm.sor.model.Resource"))) });
	    $method_removeNamespace_73 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("removeNamespace", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))) });
	    $method_restartGraphEngine_74 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("restartGraphEngine", new Class[] {  });
	    $method_restartSORWebserver_75 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("restartSORWebserver", new Class[] {  });
	    $method_rollback_76 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("rollback", new Class[] {  });
	    $method_runTransformer_77 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("runTransformer", new Class[] {  });
	    $method_setAutoCommit_78 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("setAutoCommit", new Class[] { Boolean.TYPE });
	    $method_setIncludedInferred_79 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("setIncludedInferred", new Class[] { Boolean.TYPE });
	    $method_setNamespace_80 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("setNamespace", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))) });
	    // setNsPrefixes is matched on the raw java.util.Map type.
	    $method_setNsPrefixes_81 = ((class$com$syrovia$storm$sor$bridge$SORChannelSink != null) ? class$com$syrovia$storm$sor$bridge$SORChannelSink : (class$com$syrovia$storm$sor$bridge$SORChannelSink = class$("com.syrovia.storm.sor.bridge.SORChannelSink"))).getMethod("setNsPrefixes", new Class[] { ((class$java$util$Map != null) ? class$java$util$Map : (class$java$util$Map = class$("java.util.Map"))) });
	    $method_setSOROptions_82 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("setSOROptions", new Class[] { ((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))) });
	    $method_start_83 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("start", new Class[] {  });
	    $method_startDatabaseServer_84 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("startDatabaseServer", new Class[] {  });
	    $method_startGraphEngine_85 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("startGraphEngine", new Class[] {  });
	    // Distinguished from startGraphEngine() on the line above only by its single boolean
	    // parameter.
	    $method_startGraphEngine_86 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("startGraphEngine", new Class[] { Boolean.TYPE });
	    $method_startHttpServer_87 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("startHttpServer", new Class[] {  });
	    $method_startSORWebserver_88 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("startSORWebserver", new Class[] {  });
	    $method_startScheduler_89 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("startScheduler", new Class[] {  });
	    $method_startSocketEngine_90 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("startSocketEngine", new Class[] {  });
	    $method_stop_91 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("stop", new Class[] {  });
	    $method_stopDatabaseServer_92 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("stopDatabaseServer", new Class[] {  });
	    $method_stopGraphEngine_93 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("stopGraphEngine", new Class[] {  });
	    $method_stopHttpServer_94 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("stopHttpServer", new Class[] {  });
	    $method_stopSORWebserver_95 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("stopSORWebserver", new Class[] {  });
	    $method_stopScheduler_96 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("stopScheduler", new Class[] {  });
	    $method_stopSocketEngine_97 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("stopSocketEngine", new Class[] {  });
	    // Last lookup. Once every getMethod above has succeeded, all Method fields are non-null
	    // before any stub method can run.
	    $method_stopTransformer_98 = ((class$com$syrovia$storm$handler$rmi$env$SORChannelFuture != null) ? class$com$syrovia$storm$handler$rmi$env$SORChannelFuture : (class$com$syrovia$storm$handler$rmi$env$SORChannelFuture = class$("com.syrovia.storm.handler.rmi.env.SORChannelFuture"))).getMethod("stopTransformer", new Class[] {  });
	} catch (final NoSuchMethodException noSuchMethodException) {
	    // Any missing method aborts initialization with this Error. Because it is an Error, the
	    // JVM rethrows it unwrapped on first use of the class, and later uses fail with
	    // NoClassDefFoundError, so no stub instance ever runs with a null Method field.
	    throw new NoSuchMethodError("stub class initialization failed");
	}
    }
    
    /**
     * A constructor taking just a RemoteRef is the form RMI uses to create stub instances. The
     * RemoteStub superclass keeps the reference in the inherited ref field, which every forwarding
     * method calls.
     */
    public SimpleChannelFutureImpl_Stub(final RemoteRef ref) {
	super(ref);
    }
    
    /**
     * Forwards addStatements(Resource, URI, Value). The three arguments go into the array in the
     * same order as the parameter types of $method_addStatements_0, which was resolved on
     * SORChannelSink.
     */
    public void addStatements(final Resource subject, final URI predicate, final Value object) throws RemoteException {
	try {
	    // The long is the hash that RemoteRef.invoke takes to represent this method on the wire.
	    // It stays paired with this Method field, so the two must change together if the signature
	    // changes.
	    this.ref.invoke(this, $method_addStatements_0, new Object[] { subject, predicate, object }, 5914626693512817241L);
	} catch (final RuntimeException ex) {
	    // Runtime exceptions are rethrown unchanged, whether thrown locally or reported back from
	    // the remote call. This catch comes first so the broader Exception catch below never wraps
	    // them.
	    throw ex;
	} catch (final RemoteException remoteException) {
	    // RemoteException, which covers communication and marshalling failures, is declared by the
	    // method, so it is rethrown as is rather than wrapped.
	    throw remoteException;
	} catch (final Exception e) {
	    // ref.invoke declares Exception, so any checked exception reaching this point is one this
	    // method does not declare. Wrapping it in UnexpectedException, a RemoteException subclass,
	    // keeps the throws clause satisfied and keeps the original as the cause.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Four-argument form: the same triple as the previous overload plus a trailing Resource named
     * contexts, sent as the fourth array element to match $method_addStatements_1.
     */
    public void addStatements(final Resource subject, final URI predicate, final Value object, final Resource contexts) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_addStatements_1, new Object[] { subject, predicate, object, contexts }, -8586712122788805091L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends one Statement through $method_addStatements_2, which was looked up on
     * SORChannelFuture. A null statement is not checked here and is sent as a null array element.
     */
    public void addStatements(final Statement statement) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_addStatements_2, new Object[] { statement }, 2809840781066688710L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Statement plus a Resource, packed in that order. Java picks the overload from the caller's
     * static types, so a Statement argument never reaches the Resource, URI and Value forms.
     */
    public void addStatements(final Statement statement, final Resource contexts) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_addStatements_3, new Object[] { statement, contexts }, 7891397511607644753L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Single-String overload. The string is placed in the array as is; nothing in the stub reads
     * or checks it.
     */
    public void addStatements(final String rdfPath) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_addStatements_4, new Object[] { rdfPath }, 7427688739482565630L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Two Strings, rdfPath then format. Swapping them at the call site still compiles because both
     * are String, so keeping the order right is up to the caller.
     */
    public void addStatements(final String rdfPath, final String format) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_addStatements_5, new Object[] { rdfPath, format }, 3651076335041627631L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Takes no arguments, so null is passed instead of an argument array, and any value invoke
     * returns is discarded because the method is void.
     */
    public void applyIndexReader() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_applyIndexReader_6, null, -6166884084591654162L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Boxes size into an Integer for the argument array and unboxes the reply. For example,
     * begin(5) sends {Integer 5} and returns whatever int the remote begin produced.
     */
    public int begin(final int size) throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_begin_7, new Object[] { new Integer(size) }, -6539379354999312336L);
	    // The cast plus auto-unboxing throws ClassCastException if the reply is not an Integer,
	    // and NullPointerException if it is null. Both are runtime exceptions and leave through
	    // the first catch.
	    return (Integer) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Only forwarding method that declares an application exception. A ConfigException from the
     * remote build is rethrown unchanged instead of being wrapped.
     */
    public void build() throws ConfigException, RemoteException {
	try {
	    this.ref.invoke(this, $method_build_8, null, 5852310096939426445L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final ConfigException configException) {
	    // This catch must come before the general Exception catch. Without it, a ConfigException
	    // from the server would reach the caller as UnexpectedException, and callers catching
	    // ConfigException would miss it.
	    throw configException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends the graph name and unboxes the Boolean reply, so a null reply surfaces as
     * NullPointerException rather than false.
     */
    public boolean changeSORGraph(final String graphName) throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_changeSORGraph_9, new Object[] { graphName }, 326348299687651705L);
	    return (Boolean) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // Loads a class by name for the cached class$ fields used in the static initializer.
    static Class class$(final String name) {
	// Class.forName with one argument uses the defining loader of this stub class, so every type
	// looked up by the initializer must be visible to that loader.
	try {
	    return Class.forName(name);
	} catch (final ClassNotFoundException ex) {
	    // A missing class becomes NoClassDefFoundError, which can escape the static initializer as
	    // an Error. Only the ClassNotFoundException message is carried over, not the exception
	    // itself as a cause.
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }
    
    /**
     * No-argument clear, resolved on SORChannelSink. It is distinct from clear(Resource) below
     * only by its empty parameter list.
     */
    public void clear() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_clear_10, null, -7475254351993695499L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends a single Resource named contexts. A null Resource is not rejected here; it is sent as
     * a null element for the remote side to handle.
     */
    public void clear(final Resource contexts) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_clear_11, new Object[] { contexts }, -2762381674171130066L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Forwards with no arguments through the SORChannelSink lookup and returns nothing.
     */
    public void clearNamespaces() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_clearNamespaces_12, null, 3338855983898709453L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * The stub holds no connection state of its own. After this call it forwards later calls
     * exactly as before, and what they do is decided by the remote object.
     */
    public void closeRepositoryConnection() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_closeRepositoryConnection_13, null, 2660917779958991076L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Parameterless commit, separate from commit(boolean, boolean) below. Both use SORChannelSink
     * lookups.
     */
    public void commit() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_commit_14, null, 8461082169793485964L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Maps each boolean to the shared Boolean.TRUE or Boolean.FALSE constant rather than
     * allocating a new object. For example, commit(true, false) sends {Boolean.TRUE,
     * Boolean.FALSE} in that order.
     */
    public void commit(final boolean isTransform, final boolean isAuth) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_commit_15, new Object[] { isTransform ? Boolean.TRUE : Boolean.FALSE, isAuth ? Boolean.TRUE : Boolean.FALSE }, -3519087318010403921L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends four values, with graphInferred boxed and the contexts array as the fourth element. An
     * empty array and null are both passed through without checks.
     */
    public void createTransformer(final String transformerId, final String ruleStatement, final boolean graphInferred, final String[] contexts) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_createTransformer_16, new Object[] { transformerId, ruleStatement, graphInferred ? Boolean.TRUE : Boolean.FALSE, contexts }, 6467287875201991739L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Three-parameter form: two Strings, then a String[] named graphs. It differs from
     * createTransformer(String, boolean, String[]) below by the type of the middle parameter.
     */
    public void createTransformer(final String transformerId, final String ruleStatement, final String[] graphs) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_createTransformer_17, new Object[] { transformerId, ruleStatement, graphs }, 6405638745388697072L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Here the boolean sits in second position and the array comes last. Only the positions and
     * types in the array decide what the remote overload receives, whatever the parameters are
     * named.
     */
    public void createTransformer(final String transformerId, final boolean graphInferred, final String[] ruleStatement) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_createTransformer_18, new Object[] { transformerId, graphInferred ? Boolean.TRUE : Boolean.FALSE, ruleStatement }, -3533098806547813208L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Smallest createTransformer overload: one String and one String[], sent as a two-element
     * array.
     */
    public void createTransformer(final String transformerId, final String[] graphs) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_createTransformer_19, new Object[] { transformerId, graphs }, 5497966605803449281L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Casts the reply to CloseableIteration. A reply of another type fails with
     * ClassCastException, while a null reply is returned as null without error.
     */
    public CloseableIteration evaluate(final String queryString, final QueryLanguage ql) throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_evaluate_20, new Object[] { queryString, ql }, -7772537533631212799L);
	    return (CloseableIteration) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * includeInferred is boxed as the third element, matching the Boolean.TYPE entry of
     * $method_evaluate_21.
     */
    public CloseableIteration evaluate(final String queryString, final QueryLanguage ql, final boolean includeInferred) throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_evaluate_21, new Object[] { queryString, ql, includeInferred ? Boolean.TRUE : Boolean.FALSE }, -5324111506389166661L);
	    return (CloseableIteration) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Form without a QueryLanguage. The boolean is the second argument here, so the array is
     * {queryString, Boolean}.
     */
    public CloseableIteration evaluate(final String queryString, final boolean includeInferred) throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_evaluate_22, new Object[] { queryString, includeInferred ? Boolean.TRUE : Boolean.FALSE }, -1284256334547423134L);
	    return (CloseableIteration) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Unboxes the remote Boolean. For example, evaluateAsk(q, ql) sends {q, ql} and returns the
     * replied value as a primitive boolean.
     */
    public boolean evaluateAsk(final String queryString, final QueryLanguage ql) throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_evaluateAsk_23, new Object[] { queryString, ql }, 7700581140588312792L);
	    return (Boolean) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Adds the boxed includeInferred as a third element. The reply is unboxed the same way as in
     * the two-argument form.
     */
    public boolean evaluateAsk(final String queryString, final QueryLanguage ql, final boolean includeInferred) throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_evaluateAsk_24, new Object[] { queryString, ql, includeInferred ? Boolean.TRUE : Boolean.FALSE }, 5320550221349431405L);
	    return (Boolean) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends the query string and language unchanged, and returns the reply cast to
     * CloseableIteration.
     */
    public CloseableIteration evaluateConstruct(final String queryString, final QueryLanguage ql) throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_evaluateConstruct_25, new Object[] { queryString, ql }, -1875621981878277033L);
	    return (CloseableIteration) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Same as the previous overload plus a boxed boolean, which selects
     * $method_evaluateConstruct_26 and its own hash.
     */
    public CloseableIteration evaluateConstruct(final String queryString, final QueryLanguage ql, final boolean includeInferred) throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_evaluateConstruct_26, new Object[] { queryString, ql, includeInferred ? Boolean.TRUE : Boolean.FALSE }, 9117267602552652337L);
	    return (CloseableIteration) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Two-argument evaluateDescribe. The argument array and the result handling mirror
     * evaluateConstruct.
     */
    public CloseableIteration evaluateDescribe(final String queryString, final QueryLanguage ql) throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_evaluateDescribe_27, new Object[] { queryString, ql }, 3779122315158506804L);
	    return (CloseableIteration) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Three-argument evaluateDescribe. The boolean travels as Boolean.TRUE or Boolean.FALSE in
     * third position.
     */
    public CloseableIteration evaluateDescribe(final String queryString, final QueryLanguage ql, final boolean includeInferred) throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_evaluateDescribe_28, new Object[] { queryString, ql, includeInferred ? Boolean.TRUE : Boolean.FALSE }, -7123111623354638207L);
	    return (CloseableIteration) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends one String and returns the reply as a CloseableIteration, or null if the remote side
     * returned null.
     */
    public CloseableIteration evaluateIndex(final String indexString) throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_evaluateIndex_29, new Object[] { indexString }, -2947016767374881732L);
	    return (CloseableIteration) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Tuple-query form without the boolean. It sends {queryString, ql} through
     * $method_evaluateTupleQuery_30.
     */
    public CloseableIteration evaluateTupleQuery(final String queryString, final QueryLanguage ql) throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_evaluateTupleQuery_30, new Object[] { queryString, ql }, 7177163479543781502L);
	    return (CloseableIteration) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Tuple-query form with the boolean. The three elements must stay in the order String,
     * QueryLanguage, Boolean to match the looked-up parameter types.
     */
    public CloseableIteration evaluateTupleQuery(final String queryString, final QueryLanguage ql, final boolean includeInferred) throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_evaluateTupleQuery_31, new Object[] { queryString, ql, includeInferred ? Boolean.TRUE : Boolean.FALSE }, -4655505007864636964L);
	    return (CloseableIteration) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Passes a null argument array and unboxes an int from the reply. Like begin(int), it is
     * resolved on SORChannelSink.
     */
    public int getBeginSize() throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_getBeginSize_32, null, -7698376615432823387L);
	    return (Integer) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Casts the reply to SORChannelFuture. When the remote side returns an exported remote object,
     * RMI delivers a stub for it, which may be another instance of this class.
     */
    public SORChannelFuture getChannelFuture() throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_getChannelFuture_33, null, 2082299631053286370L);
	    return (SORChannelFuture) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * No arguments are sent. The reply must be a Configuration, or the cast throws
     * ClassCastException through the runtime-exception path.
     */
    public Configuration getConfiguration() throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_getConfiguration_34, null, 8761667168226524030L);
	    return (Configuration) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * No-argument call on the SORChannelSink lookup, returning the reply as a CloseableIteration.
     */
    public CloseableIteration getContextIDs() throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_getContextIDs_35, null, -4638577254336045830L);
	    return (CloseableIteration) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Returns the reply cast to String. A null reply is returned as null.
     */
    public String getDefaultNamespace() throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_getDefaultNamespace_36, null, 7456461998213546909L);
	    return (String) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends the single String nsId and returns the String reply.
     */
    public String getNamespace(final String nsId) throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_getNamespace_37, new Object[] { nsId }, 2827629966203865425L);
	    return (String) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * No arguments are sent. The reply is cast to CloseableIteration with the same null and type
     * rules as the other iteration-returning calls.
     */
    public CloseableIteration getNamespaces() throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_getNamespaces_38, null, -470233345423253502L);
	    return (CloseableIteration) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * The reply is cast to SOROntModel, so whatever the server returns must be that type or null.
     */
    public SOROntModel getOntSchema() throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_getOntSchema_39, null, 8864528787150643067L);
	    return (SOROntModel) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends the graph name and returns the String reply unchanged.
     */
    public String getQuery(final String graphName) throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_getQuery_40, new Object[] { graphName }, 2042035566856936813L);
	    return (String) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Casts the reply to AbstractChannelFutureProvider. No argument array is built because the
     * method takes none.
     */
    public AbstractChannelFutureProvider getRemoteChannelFuture() throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_getRemoteChannelFuture_41, null, 3288182706303233825L);
	    return (AbstractChannelFutureProvider) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Returns the reply cast to SORGraphConnection. The stub does not cache it, so each call makes
     * a new remote round trip.
     */
    public SORGraphConnection getSORGraphConnection() throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_getSORGraphConnection_42, null, -4035330292169485925L);
	    return (SORGraphConnection) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * No-argument String query. Each call goes to the server again, since nothing is stored
     * locally.
     */
    public String getSOROptionFile() throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_getSOROptionFile_43, null, 4986807244752572791L);
	    return (String) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends the Resource, URI and Value triple through the SORChannelSink lookup. A null in any
     * position is sent as a null element, not rejected here.
     */
    public CloseableIteration getStatements(final Resource subject, final URI predicate, final Value object) throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_getStatements_44, new Object[] { subject, predicate, object }, 3711340546942358804L);
	    return (CloseableIteration) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Adds the boxed includeInferred as a fourth element, matching the Boolean.TYPE entry of
     * $method_getStatements_45.
     */
    public CloseableIteration getStatements(final Resource subject, final URI predicate, final Value object, final boolean includeInferred) throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_getStatements_45, new Object[] { subject, predicate, object, includeInferred ? Boolean.TRUE : Boolean.FALSE }, 1701649700239210540L);
	    return (CloseableIteration) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Five-element array: the triple, the boxed boolean, then the context Resource, in exactly
     * that order.
     */
    public CloseableIteration getStatements(final Resource subject, final URI predicate, final Value object, final boolean includeInferred, final Resource context) throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_getStatements_46, new Object[] { subject, predicate, object, includeInferred ? Boolean.TRUE : Boolean.FALSE, context }, 6056704245400050071L);
	    return (CloseableIteration) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends four elements and unboxes the Boolean reply, so a null reply throws
     * NullPointerException.
     */
    public boolean hasStatement(final Resource subject, final URI predicate, final Value object, final boolean includeInferred) throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_hasStatement_47, new Object[] { subject, predicate, object, includeInferred ? Boolean.TRUE : Boolean.FALSE }, -7047934184913837851L);
	    return (Boolean) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Same as the four-argument form plus a trailing Resource named contexts. It is sent through
     * $method_hasStatement_48 with its own hash.
     */
    public boolean hasStatement(final Resource subject, final URI predicate, final Value object, final boolean includeInferred, final Resource contexts) throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_hasStatement_48, new Object[] { subject, predicate, object, includeInferred ? Boolean.TRUE : Boolean.FALSE, contexts }, 6252494246040862146L);
	    return (Boolean) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * No arguments are sent and no result is used. It succeeds by returning normally.
     */
    public void initializeQuery() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_initializeQuery_49, null, -644003988991057908L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Forwards with a null argument array. Any failure reaches the caller only as a runtime
     * exception or RemoteException.
     */
    public void initializeSORConfiguration() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_initializeSORConfiguration_50, null, -894975659907339212L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Declared void, so a call only reports success by returning normally. A RemoteException here
     * is the only signal that the remote call did not complete.
     */
    public void isAlive() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_isAlive_51, null, 7363159874232279141L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Unboxes the remote Boolean reply from the SORChannelSink lookup.
     */
    public boolean isAutoCommit() throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_isAutoCommit_52, null, -7836520079371829975L);
	    return (Boolean) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Unboxes the remote Boolean reply. Each call asks the server again rather than reading any
     * local flag.
     */
    public boolean isOpenedRepository() throws RemoteException {
	try {
	    final Object result = this.ref.invoke(this, $method_isOpenedRepository_53, null, 3907265159119928374L);
	    return (Boolean) result;
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Two Strings, omf then schemeFile, sent in that order through $method_loadOntSchemaFile_54.
     */
    public void loadOntSchemaFile(final String omf, final String schemeFile) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_loadOntSchemaFile_54, new Object[] { omf, schemeFile }, 1781300103075987L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Three Strings, file, encoding and lang. The count of arguments alone picks this overload
     * over the two-String one.
     */
    public void loadOntSchemaFile(final String file, final String encoding, final String lang) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_loadOntSchemaFile_55, new Object[] { file, encoding, lang }, 4507186667491534788L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * No-argument loadOntology, forwarded through the SORChannelSink lookup with a null argument
     * array.
     */
    public void loadOntology() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_loadOntology_56, null, -1721033747898346412L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends a java.io.File as the single argument. It is serialized as a path, so it names a
     * location as seen by whichever side reads it.
     */
    public void loadOntology(final File file) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_loadOntology_57, new Object[] { file }, 5963842217947050744L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * File then two Strings, sent in the order file, encoding, format.
     */
    public void loadOntology(final File file, final String encoding, final String format) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_loadOntology_58, new Object[] { file, encoding, format }, 2584928071495207953L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * File then three Strings: encoding, graphName and lang, in that order.
     */
    public void loadOntology(final File file, final String encoding, final String graphName, final String lang) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_loadOntology_59, new Object[] { file, encoding, graphName, lang }, -8590650359990998076L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * String-first form with two Strings. It differs from the File overloads by its first
     * parameter type.
     */
    public void loadOntology(final String ontFilePath, final String lang) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_loadOntology_60, new Object[] { ontFilePath, lang }, -341456973483045640L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Three Strings: ontFilePath, lang and outputFile. The File-first form with three arguments is
     * a separate overload because its first type differs.
     */
    public void loadOntology(final String ontFilePath, final String lang, final String outputFile) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_loadOntology_61, new Object[] { ontFilePath, lang, outputFile }, -3048157000510177392L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Four Strings in the order inputEncoding, ontFilePath, format, outputEncoding. Since all are
     * String, a misordered call still compiles, so the order is up to the caller.
     */
    public void loadOntology(final String inputEncoding, final String ontFilePath, final String format, final String outputEncoding) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_loadOntology_62, new Object[] { inputEncoding, ontFilePath, format, outputEncoding }, 7966893865415930743L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Zero-argument makeIndex, forwarded with a null argument array.
     */
    public void makeIndex() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_makeIndex_63, null, -6098507499565246934L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * One-String makeIndex. It sends {indexQuery} through $method_makeIndex_64.
     */
    public void makeIndex(final String indexQuery) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_makeIndex_64, new Object[] { indexQuery }, -2585550822168007116L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Two-String makeIndex. It sends {path, indexFilePath} in that order.
     */
    public void makeIndex(final String path, final String indexFilePath) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_makeIndex_65, new Object[] { path, indexFilePath }, -115811947843488510L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * No arguments are sent. The call returns once the remote side replies or an exception is
     * delivered.
     */
    public void rebuildIndex() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_rebuildIndex_66, null, -1390238468154925607L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends the Resource, URI and Value triple through the SORChannelSink lookup
     * $method_remove_67.
     */
    public void remove(final Resource subject, final URI predicate, final Value object) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_remove_67, new Object[] { subject, predicate, object }, 6276279915213596125L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * The triple plus a Resource named contexts, as four elements for $method_remove_68.
     */
    public void remove(final Resource subject, final URI predicate, final Value object, final Resource contexts) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_remove_68, new Object[] { subject, predicate, object, contexts }, -3978580556759673585L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Single Statement argument, resolved on SORChannelFuture rather than SORChannelSink.
     */
    public void remove(final Statement statement) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_remove_69, new Object[] { statement }, 5670480774769165754L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Statement then a Resource, packed in that order for $method_remove_70.
     */
    public void remove(final Statement statement, final Resource contexts) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_remove_70, new Object[] { statement, contexts }, -5950742296209639864L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends the Iterator as a call argument, so RMI must serialize it. An iterator whose class is
     * not serializable fails during marshalling and reaches the caller as a RemoteException.
     */
    public void remove(final Iterator it) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_remove_71, new Object[] { it }, -5293751021832568949L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Iterator plus a context Resource. The same serialization requirement applies to the
     * iterator.
     */
    public void remove(final Iterator it, final Resource contexts) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_remove_72, new Object[] { it, contexts }, 1544151099391042224L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends one String named nsId through the SORChannelSink lookup.
     */
    public void removeNamespace(final String nsId) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_removeNamespace_73, new Object[] { nsId }, 1061633428443588140L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Forwards with no arguments. The stub adds no ordering of its own between start, stop and
     * restart calls.
     */
    public void restartGraphEngine() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_restartGraphEngine_74, null, 457114268867620839L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * No-argument call. Whether it succeeds is decided entirely by the remote object; the stub
     * only relays the outcome.
     */
    public void restartSORWebserver() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_restartSORWebserver_75, null, 2435637517688917443L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * No-argument rollback on the SORChannelSink lookup. Like commit, it carries no transaction
     * state in the stub.
     */
    public void rollback() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_rollback_76, null, -2202008398766919932L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Forwards with a null argument array. The stub does not check that a transformer was created
     * first; createTransformer and runTransformer are independent calls at this layer.
     */
    public void runTransformer() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_runTransformer_77, null, -1822742926687932015L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Boxes the flag into the shared Boolean constant and sends it as the single element.
     */
    public void setAutoCommit(final boolean autoCommit) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_setAutoCommit_78, new Object[] { autoCommit ? Boolean.TRUE : Boolean.FALSE }, 7468429141193947426L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends one boxed boolean through the SORChannelSink lookup. Nothing is remembered locally, so
     * isAutoCommit and similar reads always go to the server.
     */
    public void setIncludedInferred(final boolean inferred) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_setIncludedInferred_79, new Object[] { inferred ? Boolean.TRUE : Boolean.FALSE }, -5311181351999867991L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Two Strings, prefix then nsId, sent in that order through $method_setNamespace_80.
     */
    public void setNamespace(final String prefix, final String nsId) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_setNamespace_80, new Object[] { prefix, nsId }, 562050404056252500L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends the Map as a single argument, so RMI must serialize it together with its keys and
     * values.
     */
    public void setNsPrefixes(final Map namespaces) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_setNsPrefixes_81, new Object[] { namespaces }, 1511516561478463589L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Sends the option file path as a single String without checking it.
     */
    public void setSOROptions(final String optionFilePath) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_setSOROptions_82, new Object[] { optionFilePath }, -7780103773946468590L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * No-argument start. Calls such as stop before start are forwarded just the same, since the
     * stub imposes no order.
     */
    public void start() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_start_83, null, -8025343665958530775L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Forwards with a null argument array through $method_startDatabaseServer_84.
     */
    public void startDatabaseServer() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_startDatabaseServer_84, null, -1446461503753322843L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * No-argument startGraphEngine, distinct from the boolean overload that follows.
     */
    public void startGraphEngine() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_startGraphEngine_85, null, -6078251800079626776L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Boxes query into Boolean.TRUE or Boolean.FALSE as the single element for
     * $method_startGraphEngine_86.
     */
    public void startGraphEngine(final boolean query) throws RemoteException {
	try {
	    this.ref.invoke(this, $method_startGraphEngine_86, new Object[] { query ? Boolean.TRUE : Boolean.FALSE }, -6699500520564034316L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * No-argument call. Failures surface only as runtime exceptions or RemoteException.
     */
    public void startHttpServer() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_startHttpServer_87, null, 5635943619448942522L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Forwards with a null argument array and discards any reply.
     */
    public void startSORWebserver() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_startSORWebserver_88, null, 34446723156841615L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * No-argument call relayed through $method_startScheduler_89.
     */
    public void startScheduler() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_startScheduler_89, null, -4616024275264907590L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * No-argument call relayed through $method_startSocketEngine_90.
     */
    public void startSocketEngine() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_startSocketEngine_90, null, -9017244010947601447L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * No-argument stop. The stub stays usable afterwards, since it holds no running state to tear
     * down.
     */
    public void stop() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_stop_91, null, -2856118408655404442L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Relays the call with no arguments. It does not check whether startDatabaseServer was called
     * first.
     */
    public void stopDatabaseServer() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_stopDatabaseServer_92, null, -3616441990383402566L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * No-argument call through $method_stopGraphEngine_93.
     */
    public void stopGraphEngine() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_stopGraphEngine_93, null, 2131556926051066140L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * No-argument call through $method_stopHttpServer_94.
     */
    public void stopHttpServer() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_stopHttpServer_94, null, 2698452932328682141L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * No-argument call through $method_stopSORWebserver_95.
     */
    public void stopSORWebserver() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_stopSORWebserver_95, null, -3183686102426633079L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * No-argument call through $method_stopScheduler_96.
     */
    public void stopScheduler() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_stopScheduler_96, null, -4787691464473057407L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * No-argument call through $method_stopSocketEngine_97.
     */
    public void stopSocketEngine() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_stopSocketEngine_97, null, -4605290524934777491L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Last forwarding method. It uses $method_stopTransformer_98, the final field filled by the
     * static initializer, with the same exception handling as all the others.
     */
    public void stopTransformer() throws RemoteException {
	try {
	    this.ref.invoke(this, $method_stopTransformer_98, null, -6642043832829476568L);
	} catch (final RuntimeException ex) {
	    throw ex;
	} catch (final RemoteException remoteException) {
	    throw remoteException;
	} catch (final Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
}
