/*
 * Command-line search: every argument but the last is a name=value parameter, the last is the
 * query, and the hit count and rows are printed.
 */
package renretia.search.solr;

import com.google.inject.Guice;
import com.google.inject.Key;

import java.util.Arrays;

import renretia.model.Query;
import renretia.model.Response;
import renretia.platform.Platform;

public class SolrSearchExample {

    public static void main(String[] args) {
        Platform platform = Guice.createInjector(new SolrModule()).getInstance(Key.get(Platform.class, Solr.class));
        // Needs at least one argument; with none, copyOf gets length -1 and throws.
        for (String argument : Arrays.copyOf(args, args.length - 1)) {
            // The limit of 2 keeps later '=' in the value, so "a=b=c" sets a to "b=c".
            String[] parameter = argument.split("=", 2);
            platform.setParameterValue(parameter[0], parameter[1]);
        }
        Response response = platform.search(new Query(args[args.length - 1]));
        System.out.println(response.getHits() + " hits: " + response.getResults());
    }
}
