/*
 * Fills the presenter field of an FTutorialActivity for Dagger: injectMembers goes through
 * injectPresenter, which draws a presenter from the provider and passes it to assignPresenter for
 * the field write.
 */
package com.galsatec.driver.ui.prompt;

import com.galsatec.driver.ui.prompt.presenter.PromptPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TutorialActivityInjector implements MembersInjector<FTutorialActivity>{
    private Provider<PromptPresenterImpl> presenterProvider;

    public TutorialActivityInjector(Provider<PromptPresenterImpl> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }
    
    @Override
    public void injectMembers(FTutorialActivity instance) {
        injectPresenter(instance);
    }
    
    public void injectPresenter(FTutorialActivity instance) {
        // Each injection asks the provider again, so the provider decides whether activities share
        // one presenter instance.
        assignPresenter(instance, presenterProvider.get());
    }
    
    public static void assignPresenter(FTutorialActivity instance, PromptPresenterImpl presenter) {
        instance.presenter = presenter;
    }
}
