package com.tencent.edu.http;

import java.io.File;
import java.util.Map;

/**
 * Abstraction au-dessus du client HTTP.
 */
public interface HttpClient {
    // - GET
    Request get(String url, Callback callback);
    /**
     * Every call shape has a twin ending in int priority; the shorter form leaves the priority
     * choice to the implementation.
     */
    Request get(String url, Callback callback, int priority);
    /**
     * These take the same url plus a params map; how params are encoded into the GET is up to the
     * implementation.
     */
    Request get(String url, Map<String, String> params, Callback callback);
    Request get(String url, Map<String, String> params, Callback callback, int priority);

    // - GET file
    /**
     * @param file le média sera écrit dans ce fichier si réussit
     */
    Request getFile(String url, File file, Callback callback);
    Request getFile(String url, File file, Callback callback, int priority);

    Request getFile(String url, Map<String, String> params, File file, Callback callback);
    Request getFile(String url, Map<String, String> params, File file, Callback callback, int priority);

    /**
     * Informe à quel point nous sommes dans le processus de téléchargement.
     *
     * @param file Le support va être écrit dans ce fichier si réussit
     */
    Request getFile(String url, Map<String, String> params, File file, ProgressCallback progressCallback, Callback callback);
    /**
     * progressCallback receives int progress values while the file is written; their scale is set
     * by the implementation.
     */
    Request getFile(String url, Map<String, String> params, File file, ProgressCallback progressCallback, Callback callback, int priority);

    // - POST
    Request post(String url, String content, Callback callback);
    /**
     * content is sent as a plain string body.
     */
    Request post(String url, String content, Callback callback, int priority);

    /**
     * type de contenu pourrait être "application/json" ou "text/xml"
     */
    Request post(String url, String content, String contentType, Callback callback);
    Request post(String url, String content, String contentType, Callback callback, int priority);

    /**
     * Le type de contenu peut être spécifié par l'en-tête.
     */
    Request post(String url, String content, Map<String, String> headers, Callback callback);
    Request post(String url, String content, Map<String, String> headers, Callback callback, int priority);

    /**
     * type de contenu pourrait être "application/json" ou "text/xml"
     */
    Request post(String url, String content, String contentType, Map<String, String> headers, Callback callback);
    /**
     * When both contentType and a headers map are given, which content type wins is not fixed by
     * this interface.
     */
    Request post(String url, String content, String contentType, Map<String, String> headers, Callback callback, int priority);

    /**
     * Envoyer les paramètres de "params" comme formulaire
     *
     * @return l'interface d'annulation du travail
     */
    Request postForm(String url, Map<String, String> params, Callback callback);
    /**
     * Every method returns a Request whose cancel() can stop the work, so keep it if cancellation
     * may be needed.
     */
    Request postForm(String url, Map<String, String> params, Callback callback, int priority);

    /**
     * Envoyer les paramètres de "params" comme formulaire
     *
     * @param headers des en-têtes de supplément pour cette requête
     * @return l'interface d'annulation du travail
     */
    Request postForm(String url, Map<String, String> params, Map<String, String> headers, Callback callback);
    Request postForm(String url, Map<String, String> params, Map<String, String> headers, Callback callback, int priority);

    // multipart
    /**
     * @param file le fichier qui va être téléchargé
     * @param name le paramètre du nom (pour identifier le fichier chargé)
     */
    Request postFile(String url, Map<String, String> params, File file, String name, Callback callback);
    /**
     * name labels the file part in the multipart body; params travel as extra form fields beside
     * it.
     */
    Request postFile(String url, Map<String, String> params, File file, String name, Callback callback, int priority);

    Request postFile(String url, Map<String, String> params, File file, String name, ProgressCallback progressCallback, Callback callback);
    Request postFile(String url, Map<String, String> params, File file, String name, ProgressCallback progressCallback, Callback callback, int priority);

    Request postFile(String url, Map<String, String> params, File file, String name, Map<String, String> headers, Callback callback);
    Request postFile(String url, Map<String, String> params, File file, String name, Map<String, String> headers, Callback callback, int priority);

    Request postFile(String url, Map<String, String> params, File file, String name, Map<String, String> headers, ProgressCallback progressCallback, Callback callback);
    Request postFile(String url, Map<String, String> params, File file, String name, Map<String, String> headers, ProgressCallback progressCallback, Callback callback, int priority);

    /**
     * These overloads match the ones above but send no params map.
     */
    Request postFile(String url, File file, String name, Callback callback);
    Request postFile(String url, File file, String name, Callback callback, int priority);

    Request postFile(String url, File file, String name, ProgressCallback progressCallback, Callback callback);
    Request postFile(String url, File file, String name, ProgressCallback progressCallback, Callback callback, int priority);

    Request postFile(String url, File file, String name, Map<String, String> headers, Callback callback);
    Request postFile(String url, File file, String name, Map<String, String> headers, Callback callback, int priority);

    Request postFile(String url, File file, String name, Map<String, String> headers, ProgressCallback progressCallback, Callback callback);
    Request postFile(String url, File file, String name, Map<String, String> headers, ProgressCallback progressCallback, Callback callback, int priority);

}
