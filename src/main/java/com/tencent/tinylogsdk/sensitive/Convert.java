/*
 * Masks parts of strings that match a regular expression by replacing characters around the middle
 * of a matched group with asterisks. A convertor can be built from a regex, from a template where
 * $(###) and ${###} mark lazy and greedy capture groups, or by chaining several convertors, which
 * joins their regexes into one alternation. Compiled patterns are kept in a static cache keyed by
 * the regex text, so equal regexes share one Pattern.
 */
package com.tencent.tinylogsdk.sensitive;

import java.util.HashMap;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Convert implements SensitiveConvertor {
    /**
     * Keyed by the exact regex string. A failed compile stores null, and the constructor's get
     * treats null as a miss.
     */
    private final static HashMap<String, Pattern> patternCache = new HashMap<>();
    private final static Pattern lazyGroupPattern = Pattern.compile("\\$\\(###\\)");
    private final static Pattern greedyGroupPattern = Pattern.compile("\\$\\{###\\}");
    protected String regex;
    protected Pattern compiled = null;
    /**
     * Half-width of the masked span: up to this many characters on each side of the group's
     * midpoint become stars, so at most 2 * maskRadius characters change per match.
     */
    protected int maskRadius = 3;

    /**
     * Folds the providers left to right: the first supplies the starting convertor and each later
     * one is merged in with addConvert. With no arguments the result is null.
     */
    public static SensitiveConvertor createConvert(ConvertInterface<SensitiveConvertor>... convertInterfaces) {
        SensitiveConvertor convert = null;
        for (ConvertInterface<SensitiveConvertor> convertor : convertInterfaces) {
            if (convert == null) {
                convert = convertor.getConvert();
            } else {
                convert = convert.addConvert(convertor.getConvert());
            }
        }
        return convert;
    }

    public static SensitiveConvertor createReplacer(String form) {
        // The two markers become capture groups, and all other template text is kept as regex
        // syntax rather than quoted. Example: "id=$(###);" becomes "id=(.+?);".
        String lazyStrg = lazyGroupPattern.matcher(form).replaceAll("(.+?)");
        String greedyStrg = greedyGroupPattern.matcher(lazyStrg).replaceAll("(.+)");

        Convert convertor = new Convert(greedyStrg);
        convertor.maskRadius = 10;   //掩码星号半径（以中点为中心向两侧延伸）
        return convertor;
    }

    public Convert(String regex) {
        this.regex = regex;
        if (patternCache.get(regex) != null) {
            this.compiled = patternCache.get(regex);
        } else {
            try {
                // If the regex is invalid, compiled stays null and convert returns its input
                // unchanged.
                this.compiled = Pattern.compile(regex);
            } catch (Exception e) {
                e.printStackTrace();
            }
            patternCache.put(regex, this.compiled);
        }
    }

    @Override
    public SensitiveConvertor addConvert(SensitiveConvertor convertor) {
        // Only another Convert contributes its regex; other convertor types are ignored. The
        // joined text "a|b" is also stored back into this.regex, and a fresh Convert is built from
        // it.
        if (convertor instanceof Convert) {
            this.regex += "|" + ((Convert) convertor).regex;
        }
        return new Convert(this.regex);
    }

    @Override
    public String convert(String origin) {
        if (this.compiled == null) {
            return origin;
        }
        StringBuilder sb = new StringBuilder(origin);
        // Matching runs over origin while masking edits sb. Because setCharAt keeps the length,
        // match offsets stay valid in sb, and masked text never affects later matches.
        Matcher matcher = this.compiled.matcher(origin);
        while (matcher.find()) {
            MatchResult result = matcher.toMatchResult();
            // Walks from the highest group down and masks only the first group that took part in
            // the match. Group 0 is the fallback when no capture group matched.
            for (int groupIndex = result.groupCount(); groupIndex >= 0; groupIndex--) {
                if (result.group(groupIndex) == null) {
                    continue;
                }
                int start = result.start(groupIndex);
                int end = result.end(groupIndex);
                // Example with radius 3: a group spanning 4..14 gives mid 9, so positions 6..11
                // become six stars. A group spanning 0..4 gives mid 2 and is clamped to 0..4, so
                // all of it is starred. An empty match masks nothing.
                int mid = (start + end) >> 1;
                int fakeStart = Math.max(mid - this.maskRadius, start);
                int fakeEnd = Math.min(mid + this.maskRadius, end);
                for (int i = fakeStart; i < fakeEnd; i++) {
                    sb.setCharAt(i, '*');
                }
                break;
            }
        }
        return sb.toString();
    }
}
