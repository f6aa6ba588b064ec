/*
 * Declares the Template storage operations, all scoped by app id, with blocking and Flowable
 * reads.
 */
package io.zaldara.carrotquestchat.db;

import io.reactivex.Flowable;

import java.util.List;

public interface TemplateDao {

    void insert(final Template template);

    void insert(final List<Template> templates);

    void update(Template template);

    void deleteByAppId(String appId);

    List<Template> getTemplates(String appId);

    Flowable<List<Template>> getTemplatesAsyn(String appId);

    /**
     * chars is used as the LIKE pattern as given, so callers add any % wildcards.
     */
    List<Template> getTemplatesContains(String appId, String chars);

}
