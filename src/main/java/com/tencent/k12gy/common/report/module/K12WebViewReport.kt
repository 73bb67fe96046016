/*
 * Reports pages shown in web content. updateReportInfo must run first: it parses a JSON object of
 * report fields into params and turns its duration into elapsed milliseconds. It also URL-decodes
 * url and refer_url, and stores page, module and position as the last and refer values. reportIn
 * and reportOut then send that same map with event_code set to pageview or page_exit.
 */
package com.tencent.k12gy.common.report.module

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.report.K12Report
import com.tencent.k12gy.common.report.K12ReportPageStep
import com.tencent.k12gy.common.report.K12ReportRefer
import com.tencent.k12gy.common.report.K12ReportSession
import java.lang.reflect.Type
import java.net.URLDecoder
import java.util.TreeMap

class K12WebViewReport {
    companion object {

        /**
         * Replaced whole by updateReportInfo; the event_code and session fields that reportIn
         * writes stay in the map until the next replacement.
         */
        var params : MutableMap<String, String> = HashMap()
        private val typeToken: Type = object : TypeToken<TreeMap<String?, Any?>?>() {}.type
        // keeps primitive values as strings, nested elements as they are
        var gson =
            GsonBuilder().registerTypeAdapter(object : TypeToken<TreeMap<String, Any>>() {}.type,
                JsonDeserializer<Any> { json, _, _ ->
                    val field = json.asJsonObject
                    // TreeMap sorts the fields by key; a JSON null is not a primitive, so it is
                    // kept as an element.
                    val hashMap = TreeMap<String, Any>()
                    for ((key, value) in field.entrySet()) {
                        if (value is JsonPrimitive) {
                            // Numbers and booleans become their text; for example, 5 becomes "5".
                            hashMap[key] = value.asString
                        } else {
                            hashMap[key] = value
                        }
                    }
                    hashMap
                }).create()


        fun reportIn() {
            params["event_code"] = "pageview"
            // After a session rollover, the refer fields are blanked and page_step restarts at 1
            // on each page view while the flag stays set.
            if(K12ReportSession.isPassSessionTime){
                params["refer_page"] = ""
                params["refer_module"] =""
                params["refer_position"] = ""
                params["page_step"] = "1"
                K12ReportPageStep.pageStep = 1
            }
            K12Report.doReport(true, -1L,params,true)

        }
        fun reportOut() {
            params["event_code"] = "page_exit"
            K12Report.doReport(true, -1L,params,true)
        }

        fun updateReportInfo(paramsJson : String){
            try {
                // If any step throws, the error is logged and the remaining steps are skipped; a
                // failed parse leaves the previous params in place.
                this.params = gson.fromJson(paramsJson, typeToken)
                val current = System.currentTimeMillis()
                // duration arrives as a start time in milliseconds and leaves as the time elapsed
                // since then; for example, a start 4000 ms before now gives "4000".
                this.params["duration"] = (current -this.params["duration"]!!.toLong()).toString()
                this.params["url"] = URLDecoder.decode(this.params["url"], "utf-8")
                this.params["refer_url"] = URLDecoder.decode(this.params["refer_url"], "utf-8")
            }catch (e : Exception){
                LogUtil.logE("K12WebViewReport",e.toString())
            }

            // Only the exact string "null" is mapped to empty here.
            if(this.params["page"] == "null"){
                K12Report.lastPage = ""
            }else {
                K12Report.lastPage = this.params["page"].toString()
            }

            if(this.params["module"] == "null"){
                K12Report.lastModule = ""
            }else {
                K12Report.lastModule = this.params["module"].toString()
            }

            if(this.params["position"] == "null"){
                K12Report.lastPosition = ""
            }else {
                K12Report.lastPosition = this.params["position"].toString()
            }
            // These become the refer fields of the next report.
            K12ReportRefer.setReferPage(K12Report.lastPage)
            K12ReportRefer.setReferModule(K12Report.lastModule)
            K12ReportRefer.setReferPosition(K12Report.lastPosition)

        }
    }
}
